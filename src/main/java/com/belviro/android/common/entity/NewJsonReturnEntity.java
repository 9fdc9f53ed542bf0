package com.belviro.android.common.entity;

/**
 * Plain reply of the newer server actions: result and resultInfo.
 */
public class NewJsonReturnEntity implements java.io.Serializable {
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
