/*
 * Response wrapper whose resInfo is an ExhabationResInfo, read and written through one getter and
 * setter pair.
 */
package com.belviro.android.tradecircle.entity;

public class ExhabationEntity extends TradeBase {
    private ExhabationResInfo resInfo;

    public ExhabationResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ExhabationResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
