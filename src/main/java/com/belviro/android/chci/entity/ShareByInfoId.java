/*
 * Serializable holder of five strings (an info id, a type, a title, a summary and an image URL),
 * each with a plain getter and setter. No field is validated, so any of them may be null when a
 * share is built.
 */
package com.belviro.android.chci.entity;

import java.io.Serializable;

/**
 * What to share for an article: title, summary, picture and link type.
 */
public class ShareByInfoId implements Serializable {
    private String infoId;
    /**
     * type is a free string; nothing here limits which values it may hold.
     */
    private String type;
    private String title;
    private String summary;
    private String imageUrl;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
