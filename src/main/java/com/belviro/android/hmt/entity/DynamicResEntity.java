package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class DynamicResEntity implements Serializable {

    private String resInfo;

    public String getResInfo() {
        return resInfo;
    }
}
