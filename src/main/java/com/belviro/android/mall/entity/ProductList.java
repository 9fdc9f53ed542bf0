package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ProductList implements Serializable {

    private List<ProductInfo> resInfo;

    public List<ProductInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ProductInfo> resInfo) {
        this.resInfo = resInfo;
    }
}
