package com.belviro.android.seller.entity;

import com.belviro.android.mall.entity.MallBaseData;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddChildSortEntity extends MallBaseData implements Serializable {

    private SortRelations resInfo;

    public SortRelations getResInfo() {
        return resInfo;
    }

    public void setResInfo(SortRelations resInfo) {
        this.resInfo = resInfo;
    }
}
