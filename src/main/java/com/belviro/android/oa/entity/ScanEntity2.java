/*
 * Wraps a reply whose payload is typed as Object, so the holder does no conversion and a caller
 * must check the runtime type, for example with instanceof, before casting what getResInfo
 * returns.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply whose resInfo is a bare value (e.g. the saved cover's url).
 */
public class ScanEntity2 implements Serializable {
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
