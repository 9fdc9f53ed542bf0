/*
 * Model of the cloud-site reply: state and stateInfo, then resInfo describing one site. Site
 * fields mix ints (id, version) and strings (name, picture, local URL, phone, store id, status,
 * apply). Missing ints read as 0 and missing strings as null, so a screen must check resInfo
 * before showing a site.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A cloud site (terminal web site) of a user.
 */
public class MyCloudEntity implements Serializable {
    /**
     * It is 0 when the reply omits it, which looks the same as an explicit 0.
     */
    private int state;
    private String stateInfo;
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
     * The single site record. The reply carries one object here, not a list.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * Numeric site id. A site missing from the reply shows up as 0, not null.
         */
        private int id;
        private String siteName;
        private String picture;
        private String localUrl;
        private String mobilePhone;
        /**
         * storeId is a String here, so compare it as text, not as a number.
         */
        private String storeId;
        /**
         * status and apply are free strings. Their values are not fixed in this class, so compare
         * them exactly as the server sends them.
         */
        private String status;
        private String apply;
        /**
         * Int version, 0 when absent. It is kept apart from the string status fields.
         */
        private int version;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

    }
}
