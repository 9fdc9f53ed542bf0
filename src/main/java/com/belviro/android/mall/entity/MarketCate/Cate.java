package com.belviro.android.mall.entity.MarketCate;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class Cate implements Serializable {

    private List<ProductCategoryDto> resInfo;

    public List<ProductCategoryDto> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ProductCategoryDto> resInfo) {
        this.resInfo = resInfo;
    }
}
