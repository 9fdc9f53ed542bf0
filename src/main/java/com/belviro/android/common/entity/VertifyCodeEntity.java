package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * VertifyCodeEntity: fields as the server sends them and the screens read them.
 */
public class VertifyCodeEntity implements Serializable {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
