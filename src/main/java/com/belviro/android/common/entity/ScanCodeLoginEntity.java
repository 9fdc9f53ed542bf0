package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * ScanCodeLoginEntity: fields as the server sends them and the screens read them.
 */
public class ScanCodeLoginEntity implements Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
