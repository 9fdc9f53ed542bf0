package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GoodsDetailEntity implements Serializable {

    private GoodsDetailResInfo resInfo;

    public GoodsDetailResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(GoodsDetailResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
