package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SortChildEntity implements Serializable {

    private List<SortChildResInfo> resInfo;

    public List<SortChildResInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<SortChildResInfo> resInfo) {
        this.resInfo = resInfo;
    }
}
