/*
 * Bundles html text, a uniqCode, a title, two int settings topBg and requestCode, three media URLs
 * and a type string. Implementing Serializable lets one instance travel as a single value, for
 * example inside an Android Bundle, since every field is a String or an int.
 */
package com.belviro.android.news.entity;

import java.io.Serializable;

public class RichEditEntity implements Serializable {
    private String html;
    private String uniqCode;
    private String title;
    /**
     * An int, so unlike the string fields it can never be null and must be given a value at
     * construction.
     */
    private int topBg;
    private int requestCode;
    private String voiceUrl;
    private String videoUrl;
    private String imageUrl;
    private String type;

    /**
     * The only constructor takes all nine values in field order, and there is no no-argument form,
     * so each instance is built complete; any of the strings may still be null.
     */
    public RichEditEntity(String html, String uniqCode, String title, int topBg, int requestCode, String voiceUrl, String videoUrl, String imageUrl, String type) {
        this.html = html;
        this.uniqCode = uniqCode;
        this.title = title;
        this.topBg = topBg;
        this.requestCode = requestCode;
        this.voiceUrl = voiceUrl;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getUniqCode() {
        return uniqCode;
    }

    public void setUniqCode(String uniqCode) {
        this.uniqCode = uniqCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopBg() {
        return topBg;
    }

    public void setTopBg(int topBg) {
        this.topBg = topBg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
