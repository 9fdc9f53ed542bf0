/*
 * Holds a user's circle background as an integer id and a URL, together with a head picture and a
 * mark name. It is a plain Serializable bean with no logic.
 */
package com.belviro.android.circle.network.entity;

public class FCSelfBackground implements java.io.Serializable {
    private int bgId;
    private String bgUrl;
    private String headPic;
    private String markName;

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }
}
