/*
 * Holds one store as parsed from the mall server's JSON: its name, image, address, distance, id
 * and a coordinate pair. Being Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.belviro.android.mallnew.vo;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class BrandStoreVo implements Serializable {

    private String storeName;
    private String storeImage;
    private String address;
    /**
     * Kept as a whole int. The unit is not fixed by this class.
     */
    private int distance;
    private String storeId;
    /**
     * Paired with longitude as the store's other coordinate. Like every primitive field here, it
     * stays at its default (0.0 or 0) when the JSON lacks the key.
     */
    private double dimension;
    private double longitude;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public static class Context implements Serializable {


    }
}
