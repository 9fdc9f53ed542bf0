/*
 * Holds nine string fields, each with a getter only, so an unset field reads null.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GetJsEntity implements Serializable {

    private String htmlType;

    private String infoId;

    /**
     * isAttent is a String rather than a boolean, so callers must compare its text instead of
     * testing it as a flag.
     */
    private String isAttent;

    private String picture;

    private String shareUrl;

    private String shopType;

    private String title;

    private String type;

    private String userName;

    public String getHtmlType() {
        return htmlType;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getIsAttent() {
        return isAttent;
    }

    public String getPicture() {
        return picture;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }
}
