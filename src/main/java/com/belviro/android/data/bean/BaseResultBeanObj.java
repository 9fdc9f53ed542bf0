/*
 * Generic response wrapper that adds one typed payload to BaseResult; Gson reads the payload from
 * either a resInfo or a result key and writes it back as resInfo.
 */
package com.belviro.android.data.bean;

import com.google.gson.annotations.SerializedName;

public class BaseResultBeanObj<T> extends BaseResult {

    @SerializedName(value = "resInfo",alternate = "result")
    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
