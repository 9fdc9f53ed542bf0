package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddSortEntity implements Serializable {

    private SortResInfo resInfo;

    public SortResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(SortResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
