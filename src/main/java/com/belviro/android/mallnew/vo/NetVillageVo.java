/*
 * Holds five string values for one entry: an image source, a space name, and three URL or path
 * strings, each read and written through a plain getter and setter with no checks. Fields stay
 * null until they are set, so callers must handle null.
 */
package com.belviro.android.mallnew.vo;

public class NetVillageVo {

    private String imageSrc;

    private String spaceName;

    private String spaceUrl;

    private String areaPath;

    private String belviroUrl;

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceUrl() {
        return spaceUrl;
    }

    public void setSpaceUrl(String spaceUrl) {
        this.spaceUrl = spaceUrl;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    public String getBelviroUrl() {
        return belviroUrl;
    }

    public void setBelviroUrl(String belviroUrl) {
        this.belviroUrl = belviroUrl;
    }
}
