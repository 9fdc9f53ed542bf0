/*
 * Reply holding a success flag, a list of UserInfoVoImp users and a text field from the server.
 * Serializable so it can be passed between screens.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * ContactsList: fields as the server sends them and the screens read them.
 */
public class ContactsList implements Serializable {

    private boolean result;
    /**
     * Null, not empty, when the reply carries no list, so check before iterating.
     */
    private java.util.List<com.belviro.android.hmt.entity.UserInfoVoImp> resultInfo;
    private String validResult;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public java.util.List<com.belviro.android.hmt.entity.UserInfoVoImp> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(java.util.List<com.belviro.android.hmt.entity.UserInfoVoImp> resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getValidResult() {
        return validResult;
    }

    public void setValidResult(String validResult) {
        this.validResult = validResult;
    }
}
