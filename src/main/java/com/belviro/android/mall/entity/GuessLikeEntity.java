package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GuessLikeEntity implements Serializable {

    private List<ProDetail> resInfo;

    public List<ProDetail> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ProDetail> resInfo) {
        this.resInfo = resInfo;
    }
}
