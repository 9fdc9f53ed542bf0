package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * Userdividend: fields as the server sends them and the screens read them.
 */
public class Userdividend implements Serializable {

    private String shareMoney;
    private String note;
    private String shareDate;

    public String getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }
}
