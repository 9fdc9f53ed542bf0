/*
 * Status part on its own: state is the numeric code, which reads 0 until set, and stateInfo is its
 * message text.
 */
package com.belviro.paylibrary.data.dto;

public class BaseResult {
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
