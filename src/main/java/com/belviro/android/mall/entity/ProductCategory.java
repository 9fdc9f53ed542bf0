package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ProductCategory implements Serializable {

    private List<CategoryGoods> resInfo;

    public List<CategoryGoods> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<CategoryGoods> resInfo) {
        this.resInfo = resInfo;
    }
}
