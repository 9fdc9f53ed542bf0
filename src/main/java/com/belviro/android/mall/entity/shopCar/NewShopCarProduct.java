/*
 * Holds one cart entry of the cart reply, read-only to the app: there are no setters, so only Gson
 * fills the fields, by reflection. ShopCarProductEntity.getByServer copies every field into a list
 * row, adding a status.
 */
package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;

/**
 * A cart entry of the cart reply (/buyCart/showCart21): id is the cart entry id.
 */
public class NewShopCarProduct implements Serializable {
    /**
     * Primitive int, 0 when absent; getByServer uses it as the row id.
     */
    private int id;
    private Integer productId;
    private String productName;
    private String productParams;
    private String image;
    /**
     * Both prices are boxed and may be null; getByServer copies them unchanged.
     */
    private Double sellPrice;
    private Double marketPrice;
    /**
     * Boxed and may be null; getByServer turns null into 0.
     */
    private Integer col;
    private int amount;
    private int totalCount;
    private String unit;
    private int type;
    private String mobile;
    private String storeUserId;
    /**
     * Gson uses the field name, so the key is isSelected; absent means false.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductParams() {
        return productParams;
    }

    public String getImage() {
        return image;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public Integer getCol() {
        return col;
    }

    public int getAmount() {
        return amount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUnit() {
        return unit;
    }

    public int getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStoreUserId() {
        return storeUserId;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
