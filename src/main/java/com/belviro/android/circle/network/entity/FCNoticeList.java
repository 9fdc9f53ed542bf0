/*
 * Wraps a list of FCNotice items; because it also extends MallBaseData, it carries that class's
 * inherited fields beside the list.
 */
package com.belviro.android.circle.network.entity;

import com.belviro.android.mall.entity.MallBaseData;

import java.util.List;

public class FCNoticeList extends MallBaseData{

    private List<FCNotice> fcNotices;

    public List<FCNotice> getFcNotices() {
        return fcNotices;
    }

    public void setFcNotices(List<FCNotice> fcNotices) {
        this.fcNotices = fcNotices;
    }
}
