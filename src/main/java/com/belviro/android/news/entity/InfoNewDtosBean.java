/*
 * Carries a title, picture source and detail URL for one list row, and presents itself to the
 * adapter library as a multi-item entry.
 */
package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoNewDtosBean implements MultiItemEntity {
    private String title;
    private String picSrc;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Always returns 1, so every bean of this class is laid out with the same row type.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
