package com.belviro.android.news.entity;

/**
 * Holds two URL strings, one for a picture and one for a video, and checks neither.
 */
public class CardVideoVo {
    private String picURL;
    private String videoURL;

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
}
