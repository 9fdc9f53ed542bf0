/*
 * Holds one detail record: an int status, id and validity length, plus user name, mobile, area,
 * sales content, title, content, date and validity as Strings. The class has no logic, and each
 * setter stores its argument as passed. validity and validityLong are separate fields, and nothing
 * here derives one from the other, so they can disagree.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SellwishDetailEntity implements Serializable {

    /**
     * statues is an int with no range check, and an unset value reads 0.
     */
    private int statues;
    private int id;
    /**
     * validityLong is an int whose unit this class does not fix.
     */
    private int validityLong;
    private String userName;
    /**
     * mobile is a String, so any characters, leading zeros included, are stored unchanged. No
     * format check is made.
     */
    private String mobile;
    private String areaName;
    private String infoSalesContent;
    private String title;
    private String content;
    /**
     * date is text, not a parsed value, so ordering records by it needs a parse.
     */
    private String date;
    private String validity;

    public int getStatues() {
        return statues;
    }

    public void setStatues(int statues) {
        this.statues = statues;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValidityLong() {
        return validityLong;
    }

    public void setValidityLong(int validityLong) {
        this.validityLong = validityLong;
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

    public String getInfoSalesContent() {
        return infoSalesContent;
    }

    public void setInfoSalesContent(String infoSalesContent) {
        this.infoSalesContent = infoSalesContent;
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
}
