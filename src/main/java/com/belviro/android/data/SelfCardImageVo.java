/*
 * Holds the media of a personal card: either one picture address, or a video address paired with
 * its frame image address. The constructor that is used decides which fields start out set, and
 * the others stay null until a setter fills them.
 */
package com.belviro.android.data;

/**
 * 个人名片图片
 */

public class SelfCardImageVo {

    private String cardPicUrl;//图片
    private String videoUrl;
    /**
     * Address of the frame image for the video; the two-argument constructor sets it together with
     * videoUrl.
     */
    private String videoFrameUrl;


    public SelfCardImageVo(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public SelfCardImageVo(String videoUrl, String videoFrameUrl) {
        this.videoUrl = videoUrl;
        this.videoFrameUrl = videoFrameUrl;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoFrameUrl() {
        return videoFrameUrl;
    }

    public void setVideoFrameUrl(String videoFrameUrl) {
        this.videoFrameUrl = videoFrameUrl;
    }
}
