package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GroupHeadInfoEntity implements Serializable {

    private String resInfo;

    private String state;

    public String getResInfo() {
        return resInfo;
    }

    public String getState() {
        return state;
    }
}
