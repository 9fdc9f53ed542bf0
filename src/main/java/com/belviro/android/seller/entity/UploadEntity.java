/*
 * Holds the reply to an image upload. The outer object carries the status, and its nested ResInfo
 * gives the stored image both as a path and as a URL.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class UploadEntity implements Serializable {

    private int state;
    private String stateInfo;
    /**
     * Stays null until set, so check it before reading imagePath or imageUrl.
     */
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * The two fields are independent: setting one does not fill in the other.
         */
        private String imagePath;
        private String imageUrl;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
