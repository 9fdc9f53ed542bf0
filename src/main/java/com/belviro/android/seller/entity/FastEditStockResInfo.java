/*
 * One product's quick-edit data: its uuid, name, image, total stock count, sell price and market
 * price.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class FastEditStockResInfo implements Serializable {

    private String uuid;
    private String name;
    /**
     * An int, so a missing key parses as 0.
     */
    private int totalCount;
    private String image;
    /**
     * Prices are doubles, so sums can pick up binary rounding error (0.1 + 0.2 gives
     * 0.30000000000000004); format them before showing.
     */
    private double sellPrice;
    private double marketPrice;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }
}
