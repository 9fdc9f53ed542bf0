/*
 * Reply model for the open-office request, with only an int state and a text stateInfo.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of oaOffice/openOaOffice.do.
 */
public class OpenResultEntity implements Serializable {
    /**
     * It is 0 when the reply omits it.
     */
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
