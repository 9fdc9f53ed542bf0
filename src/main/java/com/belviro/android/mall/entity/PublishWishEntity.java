package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class PublishWishEntity implements Serializable {

    private String stateInfo;
    private WishDetailEntity resInfo;

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public WishDetailEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(WishDetailEntity resInfo) {
        this.resInfo = resInfo;
    }
}
