/*
 * Serializable holder for a preview's info id, preview URL and style number, so the whole object
 * can travel through Java serialization.
 */
package com.belviro.android.news.entity;

import java.io.Serializable;

public class PreviewVo implements Serializable {
    private String infoId;
    private String previewUrl;
    /**
     * As a primitive int this reads 0 until it is set, never null.
     */
    private int styleNum;
    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }


    public int getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }
}
