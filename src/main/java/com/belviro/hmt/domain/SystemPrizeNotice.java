package com.belviro.hmt.domain;


/**
 * SystemPrizeNotice: fields as the server sends them and the screens read them.
 */
public class SystemPrizeNotice extends SystemNotice {

    private String prizeId;

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }
}
