/*
 * Holds one product's id, title, image, price and market price for a multi-type list, where it
 * always reports view type 2, and offers two helpers that split the price into whole and decimal
 * display parts.
 */
package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProductForYun implements MultiItemEntity {
    private int id;
    private String title;
    private String image;
    private double price;
    private double marketPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /** Whole part of the price: 12.5 gives "12". */
    public String getPriceZheng() {
        // Math.floor rounds toward negative infinity before the cast, so -1.5 gives "-2" where a
        // bare cast would give "-1".
        return String.valueOf((long) Math.floor(price));
    }

    /** Two decimal digits of the price: 12.5 gives "50". */
    public String getPriceXiao() {
        // Locale.US makes the separator a dot, so indexOf('.') finds it; with a comma separator
        // the search would return -1 and substring(0) would return the whole string.
        String s = String.format(java.util.Locale.US, "%.2f", price);
        return s.substring(s.indexOf('.') + 1);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
