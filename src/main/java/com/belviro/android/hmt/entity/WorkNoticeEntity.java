package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class WorkNoticeEntity implements Serializable {

    private String resInfo;

    private int state;

    public String getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }
}
