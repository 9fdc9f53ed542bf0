package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * The add-approver entry of the approver row (picType 1).
 */
public class ApprovePeopleEntity implements Serializable {
    private int picType;

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

}
