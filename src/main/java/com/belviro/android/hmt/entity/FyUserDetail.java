/*
 * Holds the detail record carried as chciUser in FyUserEntity's reply: ten string fields plus the
 * storeId number, each exposed only through a getter, so an unset string reads null.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FyUserDetail implements Serializable {

    private String address;

    private String email;

    private String imageUrl;

    private String linkMan;

    private String logoUrl;

    private String siteContend;

    private String siteName;

    /**
     * storeId is an Integer, so it reads null when unset; unboxing it into an int at that point
     * throws NullPointerException.
     */
    private Integer storeId;

    private String telephone;

    private String userId;

    private String userName;

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSiteContend() {
        return siteContend;
    }

    public String getSiteName() {
        return siteName;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
