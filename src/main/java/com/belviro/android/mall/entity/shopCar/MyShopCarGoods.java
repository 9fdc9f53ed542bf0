/*
 * Holds one goods line of a cart: price, amount, ids, SKU, image, name, the size and color values,
 * and several counts. It extends ShopCarFather, so it also carries fatherType and storeId, and it
 * is Serializable through that parent. MyShopCarTop extends the same parent, so one list typed as
 * ShopCarFather can hold both store tops and goods lines.
 */
package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class MyShopCarGoods extends ShopCarFather {

    /**
     * Boxed Double, null when the reply lacks the key; multiplying it by amount would then throw
     * NullPointerException on unboxing.
     */
    private Double sellPrice;
    /**
     * Primitive int: an absent amount reads as 0.
     */
    private int amount;
    private String id;
    /**
     * Boxed Integer, so an absent product id stays null instead of 0.
     */
    private Integer productId;
    private String sku;
    private String image;
    private String productName;
    private String sizeValue;
    private String colorValue;
    /**
     * onOrder, type, specCount and totalCount are primitive ints, so each reads 0 when missing.
     */
    private int onOrder;
    private int type;
    private int specCount;
    private int totalCount;

    public Double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getOnOrder() {
        return onOrder;
    }

    public void setOnOrder(int onOrder) {
        this.onOrder = onOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpecCount() {
        return specCount;
    }

    public void setSpecCount(int specCount) {
        this.specCount = specCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
