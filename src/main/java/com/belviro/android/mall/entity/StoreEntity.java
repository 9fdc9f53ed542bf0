/*
 * Holds one store of a store list: its id, name, image, address, label and credibility rate,
 * exactly as Gson sets them. StoreList.ResInfo carries these in its list.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class StoreEntity implements Serializable {

    /**
     * The store id is text, not a number, so compare it with equals.
     */
    private String id;
    private String storeName;
    private String storeImage;
    private String address;
    private String label;
    /**
     * A primitive double, so a reply without this key gives 0.0 and cannot be told apart from a
     * real zero rate.
     */
    private double credibilityRate;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getCredibilityRate() {
        return credibilityRate;
    }

    public void setCredibilityRate(double credibilityRate) {
        this.credibilityRate = credibilityRate;
    }
}
