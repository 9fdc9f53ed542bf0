/*
 * Holds one shop's profile as the shop-info reply delivers it: name and picture, contact data, a
 * position given both as text addresses and as coordinates, and the images of its business and
 * identity card documents. ShopInfoData carries it as its resInfo. Because it is Serializable, it
 * can be put in an Intent or Bundle as one value. Every field is a plain property, with no checks
 * and no derived values, so keeping the fields consistent with each other is left to the code that
 * fills them.
 */
package com.belviro.android.seller.entity.ShopInfo;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShopInfos implements Serializable {

    private String id;
    private String storeName;
    private String storeImage;
    private String mobile;
    private String address;
    /**
     * Boxed Double, not double, so a missing coordinate stays null instead of becoming 0.0.
     * Unboxing a null into a double throws NullPointerException, so check it before any distance
     * or map math.
     */
    private Double longitude;
    private Double latitude;
    /**
     * countyKqLayer and layerAddress sit beside the free-text address and detailAddress. Nothing
     * here ties them together, so when the location changes, each one must be written separately.
     */
    private String countyKqLayer;
    private String detailAddress;
    private String layerAddress;
    /**
     * Kept as text, not a boolean, and this class puts no rule on which values it may hold.
     */
    private String connected;
    private String email;
    private String uuid;
    /**
     * These four fields hold image references as strings, and each may be null until set; whoever
     * loads an image must handle that case.
     */
    private String businessImage;
    private String cardSelfImage;
    private String cardFrontImage;
    private String cardBackImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getCountyKqLayer() {
        return countyKqLayer;
    }

    public void setCountyKqLayer(String countyKqLayer) {
        this.countyKqLayer = countyKqLayer;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLayerAddress() {
        return layerAddress;
    }

    public void setLayerAddress(String layerAddress) {
        this.layerAddress = layerAddress;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getCardSelfImage() {
        return cardSelfImage;
    }

    public void setCardSelfImage(String cardSelfImage) {
        this.cardSelfImage = cardSelfImage;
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
}
