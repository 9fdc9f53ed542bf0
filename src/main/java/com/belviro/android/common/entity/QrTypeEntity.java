/*
 * Holds the QR-code type reply: a numeric state, its text, and a ResInfoBean with what a share
 * needs. Both classes only store and return values, so any check of type or state is left to the
 * screens that read them.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the QR-code type query.
 */
public class QrTypeEntity implements Serializable {

    private int state;
    private String stateInfo;
    /**
     * Null until set; every share field is reached through it, so callers test it first.
     */
    private ResInfoBean resInfo;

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

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * What to share: the type ("SCAN" for the platform's own card), the title, store name and
     * picture, the activity date, the link and the message text handed to the share sheet.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * Compared as a string; the bean holds it as given, with no list of accepted values.
         */
        private String type;
        private String title;
        private String storeName;
        private String storeImage;
        /**
         * Kept as a string, so no date parsing or format check happens here.
         */
        private String activityDate;
        /**
         * Held as a plain string; it is not parsed or validated as a URL here.
         */
        private String link;
        /**
         * Free text passed through unchanged; nothing here trims or limits it.
         */
        private String msg;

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

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public void setStoreImage(String storeImage) {
            this.storeImage = storeImage;
        }

        public String getActivityDate() {
            return activityDate;
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
