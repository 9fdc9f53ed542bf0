/*
 * Generic result that adds a typed resInfo payload to what it inherits from BaseResult.
 */
package com.belviro.paylibrary.data.dto;

public class BaseResultBeanObj<T > extends BaseResult {

    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
