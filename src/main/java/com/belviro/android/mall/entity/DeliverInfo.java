/*
 * Describes one delivery entry of a product detail, as listed in GoodsDetailResInfo.deliverInfo.
 * All five fields are strings, and the class has no logic.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class DeliverInfo implements Serializable {

    private String type;
    /**
     * price and quota are strings, so any numeric comparison between them needs parsing and care
     * with null or non-numeric text.
     */
    private String price;
    private String quota;
    /**
     * areaName and areaLayer pair a name with a layer string, as text and layer do in
     * AddressChildHost.
     */
    private String areaName;
    private String areaLayer;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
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
}
