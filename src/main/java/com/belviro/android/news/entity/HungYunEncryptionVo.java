package com.belviro.android.news.entity;

/**
 * Holds an encryptkey string, a data string and a marketPromoter flag exactly as given; no
 * encryption or decryption happens in this class.
 */
public class HungYunEncryptionVo {
    private String encryptkey;
    private String data;
    private boolean marketPromoter;

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isMarketPromoter() {
        return marketPromoter;
    }

    public void setMarketPromoter(boolean marketPromoter) {
        this.marketPromoter = marketPromoter;
    }
}
