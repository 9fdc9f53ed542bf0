/*
 * Describes one dividend row: a double amount, a free-text note and the date as a long; accessors
 * only store and return.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * Userdividend: fields as the server sends them and the screens read them.
 */
public class Userdividend implements Serializable {

    private double shareMoney;
    private String note;
    /**
     * A long rather than a formatted date, so display code converts it; zero when unset.
     */
    private long shareDate;

    public double getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(double shareMoney) {
        this.shareMoney = shareMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getShareDate() {
        return shareDate;
    }

    public void setShareDate(long shareDate) {
        this.shareDate = shareDate;
    }
}
