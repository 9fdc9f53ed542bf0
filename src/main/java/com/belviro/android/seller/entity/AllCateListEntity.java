package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class AllCateListEntity implements Serializable {

    private int state;
    private String stateInfo;
    private List<SortResInfo> resInfo;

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

    public List<SortResInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<SortResInfo> resInfo) {
        this.resInfo = resInfo;
    }
}
