/*
 * Holds a store's full page data: identity and images, contact and address, opening hours, open
 * and collect flags, map coordinates, trade name, owner name and id, share and qualification
 * links, notices and a credibility rate. Gson fills each field from the JSON key of the same name.
 * It reads fields directly, so the is-getters for the booleans play no part in parsing.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShopStoreDetailVo implements Serializable {

    /**
     * A primitive boolean, so a reply without open reads as false.
     */
    private boolean open;
    /**
     * A String here, though ShopMipVo keeps storeId as an int, so matching the two needs a
     * conversion.
     */
    private String storeId;
    private String background;
    private String storeImage;
    private String storeName;
    private String mobile;
    /**
     * startDate and endDate are kept as raw text, and no time parsing happens in this class.
     */
    private String startDate;
    private String endDate;
    /**
     * Reads as false when the key is absent, the same as an explicit false.
     */
    private boolean collect;
    private String tradeName;
    /**
     * Primitive doubles, so missing coordinates read as 0.0, which is a real point on the map; a
     * caller cannot tell an absent value from zero here.
     */
    private double latitude;
    private double longitude;
    private String userName;
    private String address;
    /**
     * Passed through as sent, with no URL checking.
     */
    private String shareUrl;
    private String storeUserId;
    private String notices;
    /**
     * A float here, while ShopDetailEntity keeps the same key as a double, so precision differs
     * between the two.
     */
    private float credibilityRate;
    /**
     * Text held separately from startDate and endDate; nothing here relates the three.
     */
    private String openDate;
    private String qualificationsUrl;

    /**
     * Named isOpen rather than getOpen, following the JavaBeans form for a boolean property.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStoreUserId() {
        return storeUserId;
    }

    public void setStoreUserId(String storeUserId) {
        this.storeUserId = storeUserId;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public float getCredibilityRate() {
        return credibilityRate;
    }

    public void setCredibilityRate(float credibilityRate) {
        this.credibilityRate = credibilityRate;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getQualificationsUrl() {
        return qualificationsUrl;
    }

    public void setQualificationsUrl(String qualificationsUrl) {
        this.qualificationsUrl = qualificationsUrl;
    }
}
