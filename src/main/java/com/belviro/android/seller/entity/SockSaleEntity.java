/*
 * Describes one product in a stock or sale listing: name, image, unit, counts, selling and market
 * prices, and an isChecked flag for selection. The flag has two readers, getIsChecked and
 * isChecked, and a single writer, setIsChecked.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SockSaleEntity implements Serializable {

    /**
     * Boxed Integer, so an item without an id keeps null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private int type;
    /**
     * False on every new instance until setIsChecked is called.
     */
    private boolean isChecked;
    private int remote;
    private String image;
    private String name;
    private int totalCount;
    private String unit;
    /**
     * sellCount is text while totalCount is an int, so comparing them needs a parse, which throws
     * NumberFormatException on non-numeric text.
     */
    private String sellCount;
    /**
     * Prices are binary doubles: 0.1 + 0.2 gives 0.30000000000000004, so round before showing or
     * comparing.
     */
    private double sellPrice;
    private int col;
    private double marketPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * Returns the same field as getIsChecked, so the two readers can never disagree.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getRemote() {
        return remote;
    }

    public void setRemote(int remote) {
        this.remote = remote;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }
}
