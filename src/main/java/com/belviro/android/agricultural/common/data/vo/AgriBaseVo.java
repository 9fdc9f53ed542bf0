/*
 * Row type for the agricultural lists: an adapter item type plus a column span.
 */
package com.belviro.android.agricultural.common.data.vo;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

public interface AgriBaseVo extends BaseMultiItem{

    /**
     * 所占的列数
     */
    int getSpanSize();
}
