/*
 * Pairs imgUrl with localUrl as two separate strings; nothing here derives one from the other or
 * checks that they refer to the same image.
 */
package com.belviro.android.news.entity;

public class ReleaseMallImgResInfo {
    private String imgUrl;
    private String localUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
