package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class NearStoreList implements Serializable {

    private List<StoreEntity> resInfo;

    public List<StoreEntity> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<StoreEntity> resInfo) {
        this.resInfo = resInfo;
    }
}
