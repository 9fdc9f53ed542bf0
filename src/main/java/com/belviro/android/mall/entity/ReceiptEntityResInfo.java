/*
 * Holds one receipt address as six strings (recipient, mobile, address, detailed address, id and
 * area layer), filled by Gson from JSON keys of the same names and read back through plain getters
 * and setters. No setter checks or converts its value, so any key absent from the JSON leaves its
 * field null.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ReceiptEntityResInfo implements Serializable {

    private String recipient;
    private String mobile;
    private String address;
    private String detailedAddress;
    /**
     * Kept as a String, so whatever text the server sends for id is stored unchanged and is never
     * parsed as a number.
     */
    private String id;
    private String areaLayer;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaLayer() {
        return areaLayer;
    }

    public void setAreaLayer(String areaLayer) {
        this.areaLayer = areaLayer;
    }
}
