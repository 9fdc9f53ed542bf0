package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SpecificationEntity implements Serializable {

    private SpecificationEntityInfo resInfo;

    public SpecificationEntityInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(SpecificationEntityInfo resInfo) {
        this.resInfo = resInfo;
    }
}
