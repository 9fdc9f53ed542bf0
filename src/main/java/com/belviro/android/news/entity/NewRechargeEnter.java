/*
 * Shares the state and stateInfo pair of the other reply types but carries resInfo as a plain
 * String, so the caller must interpret whatever it holds.
 */
package com.belviro.android.news.entity;

public class NewRechargeEnter {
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
