package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * SeekPasswordEntity: fields as the server sends them and the screens read them.
 */
public class SeekPasswordEntity implements Serializable {

    private boolean success;
    private String errorInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
