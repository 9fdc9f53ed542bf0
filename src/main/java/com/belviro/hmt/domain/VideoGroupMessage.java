/*
 * Holds a video posted in a group: a position string, the length in seconds, the video link and a
 * picture link, over the group fields of SuperGroupMessage.
 */
package com.belviro.hmt.domain;


/**
 * VideoGroupMessage: fields as the server sends them and the screens read them.
 */
public class VideoGroupMessage extends SuperGroupMessage {

    private String position;
    /**
     * Boxed Integer count of seconds; null when unset, and unboxing that throws
     * NullPointerException.
     */
    private Integer videoSeconds;
    private String videoUrl;
    private String videoPicUrl;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getVideoSeconds() {
        return videoSeconds;
    }

    public void setVideoSeconds(Integer videoSeconds) {
        this.videoSeconds = videoSeconds;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }
}
