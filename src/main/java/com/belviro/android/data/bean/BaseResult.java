package com.belviro.android.data.bean;

/**
 * Common reply head of the newer servers: state (0 = success) and stateInfo (message).
 */
public class BaseResult implements java.io.Serializable {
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
