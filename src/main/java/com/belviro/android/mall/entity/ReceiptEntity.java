package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ReceiptEntity implements Serializable {

    private List<ReceiptEntityResInfo> resInfo;

    public List<ReceiptEntityResInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ReceiptEntityResInfo> resInfo) {
        this.resInfo = resInfo;
    }
}
