package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class StoreCollectEntity implements Serializable {

    private String stateInfo;
    private int resInfo;

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public int getResInfo() {
        return resInfo;
    }

    public void setResInfo(int resInfo) {
        this.resInfo = resInfo;
    }
}
