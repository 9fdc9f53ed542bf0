/*
 * Describes one cart entry: its id, product id, sku, amount, store and price. It also inherits the
 * item type, type id, delivery fee and store name from EntityTypeBase, and through it is
 * Serializable.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class MyShopCarGoods extends EntityTypeBase {

    /**
     * id, proId, amount and storeId are Integer, so each is null until set and throws
     * NullPointerException if it is unboxed while null.
     */
    private Integer id;
    private Integer proId;
    private String sku;
    private Integer amount;
    /**
     * An Integer here, while CommitOrderEntity carries storeId as a String, so the value must be
     * converted when one is filled from the other.
     */
    private Integer storeId;
    private String productName;
    private String productParams;
    /**
     * Held as text; parse it before computing a total.
     */
    private String sellPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProId() {
        return proId;
    }

    public void setProId(Integer proId) {
        this.proId = proId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductParams() {
        return productParams;
    }

    public void setProductParams(String productParams) {
        this.productParams = productParams;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
}
