package com.belviro.android.bigbusinesscircle.vo;

public class ChciStatusVo {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
