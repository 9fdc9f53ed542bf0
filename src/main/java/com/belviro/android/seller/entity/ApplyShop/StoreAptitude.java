/*
 * Carries a shop application's details as plain strings: five image references, the store name,
 * contact fields, trade name, area fields and address. Every field is a String, including the
 * phone fields, so values keep any leading zeros or formatting the server sends. Getters and
 * setters only store and return values without checking, and a field whose key is absent from the
 * JSON stays null.
 */
package com.belviro.android.seller.entity.ApplyShop;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class StoreAptitude implements Serializable {

    /**
     * The five image fields hold whatever string the server sends for each picture; nothing here
     * tells a path from a URL.
     */
    private String storeImage;
    private String businessImage;
    private String cardFrontImage;
    private String cardBackImage;
    private String cardSelfImage;
    private String storeName;
    /**
     * Kept under its JSON key as a String, so no conversion happens when it is read.
     */
    private String connected;
    private String email;
    /**
     * tel and mobile are separate keys, and both stay strings so a leading zero survives parsing.
     */
    private String tel;
    private String tradeName;
    /**
     * areaName and areaLayer are separate strings; nothing here links them or checks their format.
     */
    private String areaName;
    private String areaLayer;
    private String address;
    private String mobile;

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getCardFrontImage() {
        return cardFrontImage;
    }

    public void setCardFrontImage(String cardFrontImage) {
        this.cardFrontImage = cardFrontImage;
    }

    public String getCardBackImage() {
        return cardBackImage;
    }

    public void setCardBackImage(String cardBackImage) {
        this.cardBackImage = cardBackImage;
    }

    public String getCardSelfImage() {
        return cardSelfImage;
    }

    public void setCardSelfImage(String cardSelfImage) {
        this.cardSelfImage = cardSelfImage;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getConnected() {
        return connected;
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaLayer() {
        return areaLayer;
    }

    public void setAreaLayer(String areaLayer) {
        this.areaLayer = areaLayer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
