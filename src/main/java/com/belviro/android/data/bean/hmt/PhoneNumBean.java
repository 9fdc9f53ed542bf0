package com.belviro.android.data.bean.hmt;

import java.io.Serializable;

/**
 * PhoneNumBean: fields as the server sends them and the screens read them.
 */
public class PhoneNumBean implements Serializable {

    private String resInfo;

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }
}
