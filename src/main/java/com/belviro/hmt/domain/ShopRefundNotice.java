/*
 * Holds a refund notice from a shop, mirroring ShopPayNotice but with a refund string, a refund
 * time and a numeric refund type in place of the payment fields, above the SuperMessage fields.
 * Getters and setters pass values straight through with no checks.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * ShopRefundNotice: fields as the server sends them and the screens read them.
 */
public class ShopRefundNotice extends SuperMessage {
    private String goodsName;
    private String storeName;
    /**
     * As in ShopPayNotice, finance and financeDouble are independent; updating one does not update
     * the other.
     */
    private Double finance;
    private Double financeDouble;
    private String refundment;
    /**
     * The getter hands out the stored mutable Date, so a caller that changes it changes this
     * notice.
     */
    private java.util.Date refundTime;
    private String note;
    /**
     * refundType and readStatus are boxed Integers, so either may be null; compare with equals,
     * since == on Integer compares references outside the small cached range.
     */
    private Integer refundType;
    private Integer readStatus;
    private String title;
    private String status;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public Double getFinanceDouble() {
        return financeDouble;
    }

    public void setFinanceDouble(Double financeDouble) {
        this.financeDouble = financeDouble;
    }

    public String getRefundment() {
        return refundment;
    }

    public void setRefundment(String refundment) {
        this.refundment = refundment;
    }

    public java.util.Date getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(java.util.Date refundTime) {
        this.refundTime = refundTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
