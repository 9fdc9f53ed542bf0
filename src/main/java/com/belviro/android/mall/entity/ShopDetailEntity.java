/*
 * Holds one shop's profile as read from the resInfo object of a ShopDetail reply. It has the name,
 * image, label, notices, start and end dates, QR code image, mobile, credibility rate, address and
 * owner user id, plus a nested Coupon. Gson fills each field from the JSON key of the same name,
 * and the nested Coupon keeps its use condition and price as text.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShopDetailEntity implements Serializable {

    private String storeName;
    private String storeImage;
    private String label;
    private String notices;
    /**
     * startDate and endDate are plain strings, and no date parsing happens here.
     */
    private String startDate;
    private String endDate;
    private String qrcodeImage;
    private String mobile;
    /**
     * A primitive double, so a missing key yields 0.0, which cannot be told apart from a real zero
     * rating.
     */
    private double credibilityRate;
    private String address;
    /**
     * A boxed Integer, so an absent userId stays null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer userId;
    /**
     * Null when the shop's JSON has no coupon object.
     */
    private Coupon coupon;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * A static nested type with its own fields, separate from ShopDetail.ResInfo.Coupon, which has
     * none.
     */
    public static class Coupon implements Serializable {


        /**
         * Kept as text, so comparing or adding these values needs parsing to a number first.
         */
        private String useCondition;
        private String usePrice;

        public String getUseCondition() {
            return useCondition;
        }

        public void setUseCondition(String useCondition) {
            this.useCondition = useCondition;
        }

        public String getUsePrice() {
            return usePrice;
        }

        public void setUsePrice(String usePrice) {
            this.usePrice = usePrice;
        }
    }
}
