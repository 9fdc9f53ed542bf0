package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FengyunPushEntity implements Serializable {

    private String resInfo;

    public String getResInfo() {
        return resInfo;
    }
}
