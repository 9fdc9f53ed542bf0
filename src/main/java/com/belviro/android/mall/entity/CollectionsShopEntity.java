/*
 * Carries one shop entry of the list in CollectionsShop.resInfo. It holds the server's fields plus
 * a boolean select flag that has isSelect and setSelect accessors.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CollectionsShopEntity implements Serializable {

    /**
     * Boxed Integer, so a missing id stays null rather than 0, and unboxing it into an int would
     * throw NullPointerException.
     */
    private Integer id;
    /**
     * Primitive boolean, false when the key is absent; setSelect can change it after parsing
     * without touching any other field.
     */
    private boolean select;
    /**
     * Primitive double, so a missing credibilityRate reads as 0.0.
     */
    private double credibilityRate;
    private String storeImage;
    private String storeName;
    /**
     * Both dates arrive and stay as strings; nothing here parses them, so their format is whatever
     * the server sends.
     */
    private String startDate;
    private String endDate;
    private String address;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getCredibilityRate() {
        return credibilityRate;
    }

    public void setCredibilityRate(double credibilityRate) {
        this.credibilityRate = credibilityRate;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
