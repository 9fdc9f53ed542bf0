/*
 * Bundles the query values for a product list: page number and size, store, category, key and col.
 * It only holds these values.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CommodityParameter implements Serializable {

    /**
     * pageNo and cateId are primitives that start at 0, while col is a boxed Integer that stays
     * null until set. A caller can tell an unset col from 0, but not an unset page or category.
     */
    private int pageNo;
    private String storeId;
    private int cateId;
    private String key;
    private Integer col;
    /**
     * pageSize is a String, unlike pageNo, so it is carried as text with no numeric check.
     */
    private String pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
