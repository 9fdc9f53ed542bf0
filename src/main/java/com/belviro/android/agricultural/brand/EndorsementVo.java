/*
 * A state and stateInfo pair with a list of strings as the result. The list is stored and returned
 * by reference, and it stays null rather than empty when never set. Serializable so it can go into
 * a Bundle.
 */
package com.belviro.android.agricultural.brand;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a brand endorsement (like): the head pictures of those who liked it.
 */
public class EndorsementVo implements Serializable {
    private int state;
    private String stateInfo;
    private List<String> resInfo;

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

    public List<String> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<String> resInfo) {
        this.resInfo = resInfo;
    }

}
