/*
 * Same shape as StrResinfoEntity, TradeBase state fields plus one String resInfo, but unrelated to
 * it by type.
 */
package com.belviro.android.tradecircle.entity;

public class UploadPicEntity extends TradeBase {
    private String resInfo;

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }
}
