/*
 * Reply in which only the status is typed: state and stateInfo hold the code and message, while
 * resInfo is a plain Object that callers must check or cast themselves.
 */
package com.belviro.paylibrary.data.bean;

public class HmConfirmMobileEnter {
    private int state;
    private String stateInfo;
    private Object resInfo;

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

    public Object getResInfo() {
        return resInfo;
    }

    public void setResInfo(Object resInfo) {
        this.resInfo = resInfo;
    }
}
