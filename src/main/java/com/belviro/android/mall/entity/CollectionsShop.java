package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CollectionsShop implements Serializable {

    private List<CollectionsShopEntity> resInfo;

    public List<CollectionsShopEntity> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<CollectionsShopEntity> resInfo) {
        this.resInfo = resInfo;
    }
}
