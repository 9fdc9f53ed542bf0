/*
 * Process-wide holder of the last values reported by the cloud page's right menu. One screen sets
 * the fields on getInstance(), and others read them. Values persist until overwritten, since
 * nothing resets them.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * What the cloud page's right menu last reported (shared across the cloud screens).
 */
public class MyCloudPopEntity implements Serializable {
    /**
     * Static, so it is left out of serialization. A deserialized object is not this shared one.
     */
    private static MyCloudPopEntity instance;

    /**
     * Creates the shared object on first call. synchronized keeps concurrent first calls from
     * making two. new still works through the implicit public constructor, but such objects are
     * not shared.
     */
    public static synchronized MyCloudPopEntity getInstance() {
        if (instance == null) {
            instance = new MyCloudPopEntity();
        }
        return instance;
    }

    /**
     * All eleven fields are Strings, including the flag-like isShowDefaultMoBan, shopStatus,
     * isMySite, shopType and isAttent. Compare them as text, and treat null as not yet reported.
     */
    private String userName;
    private String siteName;
    private String picture;
    private String storeId;
    private String siteContent;
    private String shareUrl;
    private String isShowDefaultMoBan;
    private String shopStatus;
    private String isMySite;
    private String shopType;
    private String isAttent;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSiteContent() {
        return siteContent;
    }

    public void setSiteContent(String siteContent) {
        this.siteContent = siteContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsShowDefaultMoBan() {
        return isShowDefaultMoBan;
    }

    public void setIsShowDefaultMoBan(String isShowDefaultMoBan) {
        this.isShowDefaultMoBan = isShowDefaultMoBan;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getIsMySite() {
        return isMySite;
    }

    public void setIsMySite(String isMySite) {
        this.isMySite = isMySite;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(String isAttent) {
        this.isAttent = isAttent;
    }

}
