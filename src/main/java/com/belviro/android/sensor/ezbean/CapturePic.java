/*
 * Extends EzBaseResult with a data object whose only field, picUrl, gives the snapshot. data stays
 * null until set.
 */
package com.belviro.android.sensor.ezbean;

/**
 * Reply of device/capture: the URL of a fresh snapshot.
 */
public class CapturePic extends EzBaseResult {

    private PicData data;

    public PicData getData() {
        return data;
    }

    public void setData(PicData data) {
        this.data = data;
    }

    public static class PicData {
        private String picUrl;

        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    }
}
