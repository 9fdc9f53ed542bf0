/*
 * Groups the product detail reply: the delivery list, the ProDetail body, the server's currentDate
 * and goodsCount. It is reached through GoodsDetailEntity.getResInfo().
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GoodsDetailResInfo implements Serializable {

    /**
     * Null when the key is missing and empty for an empty array, so callers should check both.
     */
    private List<DeliverInfo> deliverInfo;
    private ProDetail proDetail;
    /**
     * Gson turns this into a java.util.Date with its default date handling unless it is configured
     * otherwise; text it cannot parse makes the whole parse fail.
     */
    private Date currentDate;
    /**
     * Primitive int, so it is 0 when the key is absent.
     */
    private int goodsCount;

    public List<DeliverInfo> getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(List<DeliverInfo> deliverInfo) {
        this.deliverInfo = deliverInfo;
    }

    public ProDetail getProDetail() {
        return proDetail;
    }

    public void setProDetail(ProDetail proDetail) {
        this.proDetail = proDetail;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
