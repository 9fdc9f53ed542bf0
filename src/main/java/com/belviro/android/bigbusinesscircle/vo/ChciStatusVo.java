/*
 * Holds one integer status value with a plain getter and setter, and applies no checks to it.
 */
package com.belviro.android.bigbusinesscircle.vo;

public class ChciStatusVo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
