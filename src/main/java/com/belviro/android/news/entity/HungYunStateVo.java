/*
 * Holds an operation option code and a URL tied to it; nothing here limits which codes are valid
 * or checks the URL.
 */
package com.belviro.android.news.entity;

public class HungYunStateVo {

    private int operateOption;

    private String operateUrl;

    public int getOperateOption() {
        return operateOption;
    }

    public void setOperateOption(int operateOption) {
        this.operateOption = operateOption;
    }

    public String getOperateUrl() {
        return operateUrl;
    }

    public void setOperateUrl(String operateUrl) {
        this.operateUrl = operateUrl;
    }
}
