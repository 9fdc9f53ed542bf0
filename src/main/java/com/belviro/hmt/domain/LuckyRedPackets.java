package com.belviro.hmt.domain;


/**
 * LuckyRedPackets: fields as the server sends them and the screens read them.
 */
public class LuckyRedPackets extends RedPackets {

    private Double totalmoney;

    public Double getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(Double totalmoney) {
        this.totalmoney = totalmoney;
    }
}
