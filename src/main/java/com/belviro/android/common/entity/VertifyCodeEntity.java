package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * VertifyCodeEntity: fields as the server sends them and the screens read them.
 */
public class VertifyCodeEntity implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
