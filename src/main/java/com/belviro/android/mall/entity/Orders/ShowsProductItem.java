/*
 * Describes one product line of an order: product id, quantity, name, parameters, snapshot image
 * and unit price. It has plain get/set pairs and no derived values.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShowsProductItem implements Serializable {

    /**
     * Boxed, so it may be null, and unboxing it throws NullPointerException.
     */
    private Integer productId;
    /**
     * No line total is stored, so a caller computes it. For example, amount 3 times productPrice
     * 19.9 gives 59.699999999999996 in double arithmetic, so the result needs rounding before
     * display.
     */
    private int amount;
    private String productName;
    private String productParams;
    private String snapshotImg;
    private double productPrice;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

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

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }
}
