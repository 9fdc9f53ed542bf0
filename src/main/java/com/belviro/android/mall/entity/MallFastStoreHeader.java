package com.belviro.android.mall.entity;

import com.belviro.android.agricultural.common.data.BaseMultiItemEntity;

/**
 * Header row of the home screen's shop tracks (e.g. "最近访问店铺"), a full line wide.
 */
public class MallFastStoreHeader extends BaseMultiItemEntity {
    private final String headerStr;

    public MallFastStoreHeader(String headerStr) {
        this.headerStr = headerStr;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
