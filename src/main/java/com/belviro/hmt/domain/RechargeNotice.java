/*
 * Carries recharge details as a SuperMessage: an Integer rechargeStatus, the amount as both a
 * Double and a String, and a note.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * RechargeNotice: fields as the server sends them and the screens read them.
 */
public class RechargeNotice extends SuperMessage {

    /**
     * rechargeStatus is nullable and has no named codes here.
     */
    private Integer rechargeStatus;
    /**
     * As in QRPayNotice, finance and financeDoule are independent fields, so updating one leaves
     * the other as it was.
     */
    private Double finance;
    private String financeDoule;
    private String note;

    public Integer getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(Integer rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public String getFinanceDoule() {
        return financeDoule;
    }

    public void setFinanceDoule(String financeDoule) {
        this.financeDoule = financeDoule;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
