package com.belviro.android.bigbusinesscircle.vo;

import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.bigbusinesscircle.adapter.DiscoverCircleAdapter;

/**
 * Group title row ("创建的", "加入的") in the mixed list of DiscoverCircleAdapter.
 */
public class BCNewCircleTitleVo implements BaseMultiItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return DiscoverCircleAdapter.TITLE;
    }
}
