/*
 * Serializable base holding an int state and a String stateInfo; every subclass shown adds a
 * resInfo field of its own type beside them.
 */
package com.belviro.android.tradecircle.entity;

public class TradeBase implements java.io.Serializable {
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
