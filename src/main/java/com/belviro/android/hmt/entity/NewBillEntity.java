/*
 * One bill line: an amount and its kind, the payment method, an order code, refund data and times.
 * Only itemDate and itemType have setters, so callers can tag an entry with a date label and a row
 * type after loading; every other field is filled by reflection.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class NewBillEntity implements Serializable {

    /**
     * Boxed, so it is null when the amount is absent; unboxing it directly would throw.
     */
    private Double finance;

    private int financeType;

    private int haveRefund;

    private String itemDate;

    private int itemType;

    private String note;

    private long operateTime;

    private String orderCode;

    private String paymentMethod;

    /**
     * Boxed like finance, and null when no refund amount is present.
     */
    private Double refundFinance;

    private long refundTime;

    private int type;

    private String typeName;

    public Double getFinance() {
        return finance;
    }

    public int getFinanceType() {
        return financeType;
    }

    public int getHaveRefund() {
        return haveRefund;
    }

    public String getItemDate() {
        return itemDate;
    }

    public int getItemType() {
        return itemType;
    }

    public String getNote() {
        return note;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Double getRefundFinance() {
        return refundFinance;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setItemDate(String itemDate) {
        this.itemDate = itemDate;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
