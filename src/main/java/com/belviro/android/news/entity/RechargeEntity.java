/*
 * Holds four strings, alipay, bankaccount, openbank and tipUrl, with no checks or formatting; each
 * stays null until its setter is called, so views reading them need a null check.
 */
package com.belviro.android.news.entity;

public class RechargeEntity {
    private String alipay;
    private String bankaccount;
    private String openbank;
    private String tipUrl;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBankaccount() {
        return bankaccount;
    }

    public void setBankaccount(String bankaccount) {
        this.bankaccount = bankaccount;
    }

    public String getOpenbank() {
        return openbank;
    }

    public void setOpenbank(String openbank) {
        this.openbank = openbank;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
}
