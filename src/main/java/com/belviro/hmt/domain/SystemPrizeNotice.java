package com.belviro.hmt.domain;


/**
 * SystemPrizeNotice: fields as the server sends them and the screens read them.
 */
public class SystemPrizeNotice extends SystemNotice {

    private int prizeId;

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }
}
