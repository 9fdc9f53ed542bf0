/*
 * Refund notice built field by field through setters: amount, reason, time text, title, mark name,
 * refund id, refund type, status, user, a uuid and an EnumMessageType. Only money, paymenttime,
 * reason, time and title can be read back through this class; the rest are only written here. It
 * is a plain holder with no table mapping.
 */
package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumMessageType;
import java.io.Serializable;

public class RefundNoticeEntity implements Serializable {

    /**
     * Amount as text, passed on without parsing.
     */
    private String money;

    /**
     * Primitive long, so an unset payment time reads as 0 rather than null.
     */
    private long paymenttime;

    private String reason;

    /**
     * Display time as text, kept separate from the numeric paymenttime.
     */
    private String time;

    private String title;

    private String markName;

    private String refundId;

    private String refundType;

    private String status;

    private String username;

    private String uuid;

    private EnumMessageType type;

    public String getMoney() {
        return money;
    }

    public long getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(long paymenttime) {
        this.paymenttime = paymenttime;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setType(EnumMessageType type) {
        this.type = type;
    }
}
