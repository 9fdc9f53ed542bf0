/*
 * Holds one goods entry of a list reply as a plain Serializable bean: each field has one getter
 * and one setter that read or write it directly, with no checks, defaults or derived values. The
 * boxed fields (productId, sellPrice, totalCount, storeId) stay null when never set, while the int
 * fields fall back to 0.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GoodsListEntity implements Serializable {

    /**
     * Boxed, so it is null until set; assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer productId;
    /**
     * A plain int: when never set it reads 0, so an unset value and an explicit 0 look the same.
     */
    private int isCollect;
    private String image;
    private String name;
    private int col;
    private int state;
    private String discount;
    /**
     * A Double, unlike the String discount beside it; null when unset, so check it before doing
     * arithmetic on the price.
     */
    private Double sellPrice;
    private int type;
    private String code;
    /**
     * Like productId, totalCount and storeId are Integer and may be null.
     */
    private Integer totalCount;
    private Integer storeId;
    private String categoryLayer;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getCategoryLayer() {
        return categoryLayer;
    }

    public void setCategoryLayer(String categoryLayer) {
        this.categoryLayer = categoryLayer;
    }
}
