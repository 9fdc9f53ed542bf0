package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the QR-code type query.
 */
public class QrTypeEntity implements Serializable {

    private int state;
    private String stateInfo;
    private String resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }

}
