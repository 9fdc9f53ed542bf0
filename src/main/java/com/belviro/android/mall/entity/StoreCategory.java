package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class StoreCategory implements Serializable {

    private List<StoreCategoryEntity> resInfo;

    public List<StoreCategoryEntity> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<StoreCategoryEntity> resInfo) {
        this.resInfo = resInfo;
    }
}
