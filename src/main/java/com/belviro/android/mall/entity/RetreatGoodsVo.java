/*
 * Describes one product line in a return request: the number of units, the product's id, name,
 * parameter text, snapshot image and unit price. RetreatVo holds a list of these, and the fields
 * match ReturenRefundVo's OrdersItemsBean.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class RetreatGoodsVo implements Serializable {

    /**
     * A primitive int, so a missing amount key reads as 0 rather than null.
     */
    private int amount;
    private String productName;
    private String productParams;
    private String snapshotImg;
    /**
     * A boxed Integer, unlike amount, so an absent productId stays null and callers must check it
     * before unboxing.
     */
    private Integer productId;
    private double productPrice;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public String getSnapshotImg() {
        return snapshotImg;
    }

    public void setSnapshotImg(String snapshotImg) {
        this.snapshotImg = snapshotImg;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
