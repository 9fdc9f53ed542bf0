package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Common head of the mall server's replies: state 0 is success, stateInfo the server's message.
 * Each reply type adds its own resInfo.
 */
public class MallBaseData implements Serializable {
    private int state;
    private String stateInfo;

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
}
