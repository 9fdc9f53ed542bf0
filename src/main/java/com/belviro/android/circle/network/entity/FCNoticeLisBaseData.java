/*
 * Response wrapper that adds an FCNoticeList payload, resInfo, to the fields it inherits from
 * MallBaseData.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.mall.entity.MallBaseData;

public class FCNoticeLisBaseData extends MallBaseData {

    private FCNoticeList resInfo;

    public FCNoticeList getResInfo() {
        return resInfo;
    }

    public void setResInfo(FCNoticeList resInfo) {
        this.resInfo = resInfo;
    }
}
