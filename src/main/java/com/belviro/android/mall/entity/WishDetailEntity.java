/*
 * Holds one wish: its id, title, content, date and validity, and the poster's user name, mobile,
 * area name and address. Every field is a String and is stored as Gson reads it, with no parsing
 * or checking. WishListResInfo carries a page of these in its list.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class WishDetailEntity implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Date and validity stay raw strings; any formatting or comparison is up to the reader of this
     * object.
     */
    private String date;
    private String validity;
    private String userName;
    /**
     * Kept as a String, so leading zeros and a plus sign survive; null when absent.
     */
    private String mobile;
    private String areaName;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
