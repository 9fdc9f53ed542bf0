/*
 * Gathers what an order commit needs: the store id, the cart entry ids, a notice, the payment way,
 * the delivery fee and a coupon id. Each value is read and written through a plain getter and
 * setter.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CommitOrderEntity implements Serializable {

    private String storeId;
    /**
     * The setter keeps the list it is given, not a copy, so later changes to that list show up
     * here.
     */
    private List<Integer> buycartIds;
    private String notice;
    private String payableWay;
    private String deliverFee;
    /**
     * An Integer, so it stays null when no coupon is set.
     */
    private Integer couponId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<Integer> getBuycartIds() {
        return buycartIds;
    }

    public void setBuycartIds(List<Integer> buycartIds) {
        this.buycartIds = buycartIds;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPayableWay() {
        return payableWay;
    }

    public void setPayableWay(String payableWay) {
        this.payableWay = payableWay;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }
}
