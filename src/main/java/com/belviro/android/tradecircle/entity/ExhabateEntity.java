/*
 * Serializable record of one item with ids (its own id, boothId, exId), a status, a cover flag and
 * text fields, exposed through plain getters and setters with no checks.
 */
package com.belviro.android.tradecircle.entity;

public class ExhabateEntity implements java.io.Serializable {
    private int id;
    /**
     * boothId and exId are kept as plain ints; nothing here ties them to other objects, and 0 is
     * the unset value.
     */
    private int boothId;
    /**
     * Plain int with no checks: any value is stored, and it reads 0 until set.
     */
    private int status;
    /**
     * Defaults to false until set.
     */
    private boolean cover;
    private int exId;
    private String name;
    private String url;
    private String description;
    /**
     * Null until set.
     */
    private String primaryPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBoothId() {
        return boothId;
    }

    public void setBoothId(int boothId) {
        this.boothId = boothId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public int getExId() {
        return exId;
    }

    public void setExId(int exId) {
        this.exId = exId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrimaryPic() {
        return primaryPic;
    }

    public void setPrimaryPic(String primaryPic) {
        this.primaryPic = primaryPic;
    }
}
