/*
 * Holds a payment notice from a shop: the goods and store names, the amount, a payment string, a
 * note, the pay time, a title, a status and a read flag, on top of the fields from SuperMessage.
 * Getters and setters pass values through unchanged, and every field starts null.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * ShopPayNotice: fields as the server sends them and the screens read them.
 */
public class ShopPayNotice extends SuperMessage {
    private String goodsName;
    private String storeName;
    /**
     * finance and financeDouble are separate Double fields; nothing here keeps them in step, so
     * setting one leaves the other as it was.
     */
    private Double finance;
    private Double financeDouble;
    private String payment;
    private String note;
    /**
     * Boxed Integer: null when nothing was set, and unboxing that null throws
     * NullPointerException; compare values with equals rather than ==.
     */
    private Integer readStatus;
    /**
     * java.util.Date is mutable and the getter returns the stored reference, so changing the
     * returned Date changes this notice too.
     */
    private java.util.Date payTime;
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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public java.util.Date getPayTime() {
        return payTime;
    }

    public void setPayTime(java.util.Date payTime) {
        this.payTime = payTime;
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
