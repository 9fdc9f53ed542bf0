/*
 * Represents a video circle subject, adding a video URL and a picture URL to FCSubjectAbsract. The
 * constructor tags each instance with EnumLocalCircleType.VIDEO. getLocal() builds a
 * VideoCircleEntity, fills the shared columns via loadLocal, and then sets the video picture and
 * URL.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.VideoCircleEntity;

public class FCSubjectVideo extends FCSubjectAbsract {
    private String videoPicUrl;
    private String videoUrl;

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public FCSubjectVideo() {
        // Every instance made through this constructor is marked as a video before any field is
        // set.
        setType(EnumLocalCircleType.VIDEO);
    }
    @Override
    public CircleEntity getLocal() {
        VideoCircleEntity entity = new VideoCircleEntity();
        super.loadLocal(entity);
        entity.setCircleVideoPic(videoPicUrl);
        entity.setCircleVideoUrl(videoUrl);
        return entity;
    }
}
