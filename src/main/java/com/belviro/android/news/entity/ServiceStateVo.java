/*
 * Carries the state and stateInfo pair with resInfo as a plain int, which reads 0 when never set,
 * so a 0 cannot be told apart from a missing value.
 */
package com.belviro.android.news.entity;

public class ServiceStateVo {
    private int state;
    private String stateInfo;
    private int resInfo;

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

    public int getResInfo() {
        return resInfo;
    }

    public void setResInfo(int resInfo) {
        this.resInfo = resInfo;
    }
}
