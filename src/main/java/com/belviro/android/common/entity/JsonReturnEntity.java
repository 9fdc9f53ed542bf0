package com.belviro.android.common.entity;

/**
 * Plain reply of many server actions: result (e.g. SUCCESS / ERROR) and errorInfo (e.g. NO_LOGIN).
 */
public class JsonReturnEntity implements java.io.Serializable {
    private String result;
    private String errorInfo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
