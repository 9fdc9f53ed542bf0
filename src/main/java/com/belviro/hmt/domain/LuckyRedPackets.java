package com.belviro.hmt.domain;


/**
 * LuckyRedPackets: fields as the server sends them and the screens read them.
 */
public class LuckyRedPackets extends RedPackets {

    private String totalmoney;

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }
}
