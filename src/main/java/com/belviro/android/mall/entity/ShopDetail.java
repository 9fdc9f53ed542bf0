/*
 * Wraps a shop's details. The resInfo field is typed as ShopDetailEntity, so Gson parses the
 * reply's resInfo object into that class, and screens read it through getResInfo(). The static
 * nested ResInfo carries a similar set of store fields, with userId as a String and its own Coupon
 * type.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShopDetail implements Serializable {

    /**
     * Null when the reply has no resInfo object.
     */
    private ShopDetailEntity resInfo;

    public ShopDetailEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(ShopDetailEntity resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * A static nested class with store fields; unlike ShopDetailEntity, its userId is a String and
     * its Coupon declares no fields.
     */
    public static class ResInfo implements Serializable {


        private String notices;
        private String storeImage;
        private String storeName;
        private String startDate;
        private String endDate;
        private String label;
        private String qrcodeImage;
        private String mobile;
        /**
         * A primitive double, so an absent credibilityRate reads as 0.0.
         */
        private double credibilityRate;
        private String address;
        /**
         * Stored as text here, while ShopDetailEntity holds the same key as a boxed Integer.
         */
        private String userId;
        /**
         * Typed as the nested ResInfo.Coupon, which declares no fields, so once parsed only
         * whether it is null carries information.
         */
        private Coupon coupon;

        public String getNotices() {
            return notices;
        }

        public void setNotices(String notices) {
            this.notices = notices;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public void setStoreImage(String storeImage) {
            this.storeImage = storeImage;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getQrcodeImage() {
            return qrcodeImage;
        }

        public void setQrcodeImage(String qrcodeImage) {
            this.qrcodeImage = qrcodeImage;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public double getCredibilityRate() {
            return credibilityRate;
        }

        public void setCredibilityRate(double credibilityRate) {
            this.credibilityRate = credibilityRate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        /**
         * Declares no fields, so Gson builds an empty instance for a coupon object and skips all
         * of its keys.
         */
        public static class Coupon implements Serializable {


        }
    }
}
