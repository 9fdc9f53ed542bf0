/*
 * Describes one product row, the element type of the product search reply and the product list. It
 * holds ids, store details, name, image, price and a few flags. Boxed and primitive numbers are
 * mixed, so absent ids and price read as null while type and isCollect read as 0, and a select
 * flag sits alongside the data fields.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ProductInfo implements Serializable {

    /**
     * productId and id are separate boxed fields, and each is null when absent.
     */
    private Integer productId;
    private Integer storeId;
    private String categoryLayer;
    private String image;
    private String name;
    /**
     * A boxed Double, so a missing price is null, and arithmetic on getSellPrice() unboxes it and
     * throws NullPointerException.
     */
    private Double sellPrice;
    private String unit;
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int type;
    private String code;
    /**
     * An int here, 0 when unset, whereas ProDetail stores isCollect as a string.
     */
    private int isCollect;
    private String storeName;
    private String storeAddress;
    private Integer id;
    /**
     * Defaults to false and changes only through setSelect.
     */
    private boolean select;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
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

    public Double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(Double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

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
}
