/*
 * Carries a cloud-terminal status reply: a numeric state with its text, and the terminal record as
 * resInfo; the accessors only store and return values.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the cloud-terminal status check: resInfo is the user's terminal.
 */
public class MyCloudTerminalStatusEntity implements Serializable {

    private int state;
    private String stateInfo;
    /**
     * Null until set, so a reply without this object leaves nothing for callers to read.
     */
    private MyCloudTerminalEntity resInfo;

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

    public MyCloudTerminalEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(MyCloudTerminalEntity resInfo) {
        this.resInfo = resInfo;
    }

}
