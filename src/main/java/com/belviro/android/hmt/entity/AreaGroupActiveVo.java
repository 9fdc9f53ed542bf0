/*
 * Plain data holder for one area group's kqName, kqLayer, activeVal and its total and online
 * counts. AreaGroupIndexVo uses it both for the current group and for its two lists of entries.
 * Fields stay null or zero until set, and nothing checks onlineNum against totalNum.
 */
package com.belviro.android.hmt.entity;

public class AreaGroupActiveVo {
    private String kqLayer;
    private String kqName;
    private int activeVal;
    private int totalNum;
    private int onlineNum;

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public int getActiveVal() {
        return activeVal;
    }

    public void setActiveVal(int activeVal) {
        this.activeVal = activeVal;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }
}
