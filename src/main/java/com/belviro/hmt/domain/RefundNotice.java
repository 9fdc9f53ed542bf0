/*
 * Carries refund details as a SuperMessage: money, paymenttime, title, reason, refundType,
 * refundId and status, with plain accessors and no checks.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * RefundNotice: fields as the server sends them and the screens read them.
 */
public class RefundNotice extends SuperMessage {

    /**
     * money is a String here, unlike the Double amounts of QRPayNotice and RechargeNotice, so
     * arithmetic on it needs parsing first.
     */
    private String money;
    /**
     * paymenttime is a mutable java.util.Date kept by reference, so changes made through the
     * getter's result alter this notice.
     */
    private java.util.Date paymenttime;
    private String title;
    private String reason;
    private String refundType;
    private String refundId;
    /**
     * status is free text rather than an enum, so any string is accepted.
     */
    private String status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public java.util.Date getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(java.util.Date paymenttime) {
        this.paymenttime = paymenttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
