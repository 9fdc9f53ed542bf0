package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * VertifyCode: fields as the server sends them and the screens read them.
 */
public class VertifyCode implements Serializable {

    private int result;
    private String resultInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
