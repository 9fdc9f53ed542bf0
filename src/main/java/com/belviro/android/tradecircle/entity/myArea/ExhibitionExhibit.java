/*
 * One exhibit as four strings: url, primaryPic, name and description, each with a plain getter and
 * setter. ExhibitonResInfo keeps a list of them.
 */
package com.belviro.android.tradecircle.entity.myArea;

public class ExhibitionExhibit implements java.io.Serializable {
    private String url;
    /**
     * Kept apart from url; neither setter checks or changes the value it stores.
     */
    private String primaryPic;
    private String name;
    private String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrimaryPic() {
        return primaryPic;
    }

    public void setPrimaryPic(String primaryPic) {
        this.primaryPic = primaryPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
