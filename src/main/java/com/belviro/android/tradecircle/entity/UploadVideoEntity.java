/*
 * Adds an UploadVideoResInfo, which holds picUrl and videoUrl strings, to TradeBase's state
 * fields; null until set.
 */
package com.belviro.android.tradecircle.entity;

public class UploadVideoEntity extends TradeBase {
    private UploadVideoResInfo resInfo;

    public UploadVideoResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(UploadVideoResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
