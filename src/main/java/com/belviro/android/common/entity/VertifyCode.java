package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * VertifyCode: fields as the server sends them and the screens read them.
 */
public class VertifyCode implements Serializable {

    private String result;
    private String resultInfo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
