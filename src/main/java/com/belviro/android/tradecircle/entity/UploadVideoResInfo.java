/*
 * Holds two independent strings, picUrl and videoUrl, each null until its setter is called; no
 * format is checked.
 */
package com.belviro.android.tradecircle.entity;

public class UploadVideoResInfo {
    private String picUrl;
    private String videoUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
