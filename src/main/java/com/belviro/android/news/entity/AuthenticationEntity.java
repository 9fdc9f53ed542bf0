/*
 * Plain response holder with a numeric state, a state message and a boolean result; it has no
 * logic, and unset fields read 0, null and false.
 */
package com.belviro.android.news.entity;

public class AuthenticationEntity {
    private int state;
    private String stateInfo;
    private boolean resInfo;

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

    public boolean isResInfo() {
        return resInfo;
    }

    public void setResInfo(boolean resInfo) {
        this.resInfo = resInfo;
    }
}
