/*
 * Declares a Serializable callback for a finished video upload. It receives the local path, the
 * uploaded URL and a picture URL, and it reports the original path. Three nested classes hold
 * success, failure and progress event data.
 */
package com.belviro.android.common.service;

import java.io.Serializable;

/**
 * 视频上传成功回调
 */

public interface UVSuccessCallBack extends Serializable{
    void videoUploadSuccess(String path, String url, String picUrl);
    String getOriginalPath() ;

    /**
     * UVSuccessEvent carries the same three values that videoUploadSuccess receives. Its setters
     * let a holder change them after construction.
     */
    class UVSuccessEvent {

        private String path;
        private String netUrl;
        private String netPicUrl;

        public UVSuccessEvent(String path, String netUrl, String netPicUrl) {
            this.path = path;
            this.netUrl = netUrl;
            this.netPicUrl = netPicUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getNetUrl() {
            return netUrl;
        }

        public void setNetUrl(String netUrl) {
            this.netUrl = netUrl;
        }

        public String getNetPicUrl() {
            return netPicUrl;
        }

        public void setNetPicUrl(String netPicUrl) {
            this.netPicUrl = netPicUrl;
        }
    }

    class UVFailureEvent {

    }

    class UVProgressEvent {

        /**
         * Progress is fixed at construction, has no setter, and its range is not checked.
         */
        private float progress;

        public UVProgressEvent(float progress) {
            this.progress = progress;
        }

        public float getProgress() {
            return progress;
        }
    }

}
