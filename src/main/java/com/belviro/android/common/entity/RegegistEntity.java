/*
 * Holds a registration reply: a boolean result, a validResult string and a userName. The boolean
 * getter is named isResult, so JavaBean-based readers see the property as result.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * RegegistEntity: fields as the server sends them and the screens read them.
 */
public class RegegistEntity implements Serializable {

    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean result;
    private String validResult;
    private String userName;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getValidResult() {
        return validResult;
    }

    public void setValidResult(String validResult) {
        this.validResult = validResult;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
