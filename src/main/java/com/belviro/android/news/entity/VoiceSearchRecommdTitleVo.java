/*
 * Data-less list item that always reports view type 2 through BaseMultiItem.
 */
package com.belviro.android.news.entity;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

public class VoiceSearchRecommdTitleVo implements BaseMultiItem {
    @Override
    public int getItemType() {
        return 2;
    }
}
