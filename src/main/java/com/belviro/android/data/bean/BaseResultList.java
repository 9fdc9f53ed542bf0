/*
 * List form of the response wrapper: BaseResult plus a List of T that Gson reads from either a
 * resInfo or a result key and writes back under resInfo.
 */
package com.belviro.android.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResultList<T> extends BaseResult {

    @SerializedName(value = "resInfo",alternate = "result")
    private List<T> resInfo;

    public List<T> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<T> resInfo) {
        this.resInfo = resInfo;
    }
}
