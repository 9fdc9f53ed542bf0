package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class PayPwdRecieveEntity implements Serializable {

    private String resInfo;

    private int state;

    private String stateInfo;

    public String getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
