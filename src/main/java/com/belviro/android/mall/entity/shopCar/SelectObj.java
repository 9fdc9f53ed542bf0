/*
 * Holds a selection of cart goods for checkout: store, goods and cart ids, the total money, a
 * checkout value and a goods type. All fields but the total are strings, set and read through
 * plain accessors.
 */
package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SelectObj implements Serializable {

    private String storeId;
    private String goodsId;
    /**
     * Boxed Double, null until set; unboxing it for arithmetic would throw NullPointerException.
     */
    private Double totalMoney;
    /**
     * Ids are strings here, while NewShopCarProduct keeps the cart entry id as int and
     * ShopCarStoreEntity the store id as Integer, so convert when copying between them.
     */
    private String shopCarId;
    private String checkout;
    private String goodsType;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getShopCarId() {
        return shopCarId;
    }

    public void setShopCarId(String shopCarId) {
        this.shopCarId = shopCarId;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
