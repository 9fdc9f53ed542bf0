package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class RefundNoticeEntity implements Serializable {

    private String money;

    private String paymenttime;

    private String reason;

    private String time;

    private String title;

    public String getMoney() {
        return money;
    }

    public String getPaymenttime() {
        return paymenttime;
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
}
