/*
 * Holds the three parts of a server reply: a numeric state, a message text and a
 * PunchStartResEntity payload. It has no logic; each getter returns exactly what its setter
 * stored, and the payload stays null until setResInfo is called.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of team_rule/get.do.
 */
public class PunchStartReceiveEntity implements Serializable {
    private int state;
    private String stateInfo;
    private PunchStartResEntity resInfo;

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

    public PunchStartResEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(PunchStartResEntity resInfo) {
        this.resInfo = resInfo;
    }

}
