/*
 * Holds a withdrawal notice: a title, an amount, a numeric type, a bank string and the withdrawal
 * time, over the SuperMessage fields.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * WithdrawalsNotice: fields as the server sends them and the screens read them.
 */
public class WithdrawalsNotice extends SuperMessage {

    private String title;
    private Double finance;
    /**
     * withdrawsType is a primitive int, so it reads 0 when never set and cannot signal absence
     * with null.
     */
    private int withdrawsType;
    private String bank;
    /**
     * withdrawsTime is a String rather than a Date, unlike the time fields of ShopPayNotice, so it
     * keeps whatever text form it arrives in.
     */
    private String withdrawsTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public int getWithdrawsType() {
        return withdrawsType;
    }

    public void setWithdrawsType(int withdrawsType) {
        this.withdrawsType = withdrawsType;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getWithdrawsTime() {
        return withdrawsTime;
    }

    public void setWithdrawsTime(String withdrawsTime) {
        this.withdrawsTime = withdrawsTime;
    }
}
