/*
 * List item carrying no data, whose item type is always 1.
 */
package com.belviro.android.agricultural.intelligent;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

public class DeviceRecomTitleVo implements BaseMultiItem{
    @Override
    public int getItemType() {
        return 1;
    }

}
