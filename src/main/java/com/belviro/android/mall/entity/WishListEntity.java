package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class WishListEntity implements Serializable {

    private WishListResInfo resInfo;

    public WishListResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(WishListResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
