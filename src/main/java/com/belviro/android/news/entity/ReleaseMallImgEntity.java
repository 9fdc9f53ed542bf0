/*
 * Wraps a single ReleaseMallImgResInfo, holding an image URL and a local URL, inside the usual
 * state and stateInfo pair.
 */
package com.belviro.android.news.entity;

public class ReleaseMallImgEntity {
    private int state;
    private String stateInfo;
    /**
     * Null until set, so getResInfo().getImgUrl() needs a null check first.
     */
    private ReleaseMallImgResInfo resInfo;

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

    public ReleaseMallImgResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ReleaseMallImgResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
