/*
 * List item with no data of its own that reports the fixed view type 3.
 */
package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelfCardEmptyVo implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
