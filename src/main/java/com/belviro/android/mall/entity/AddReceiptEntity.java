package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class AddReceiptEntity implements Serializable {

    private int state;
    private ReceiptEntityResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ReceiptEntityResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ReceiptEntityResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
