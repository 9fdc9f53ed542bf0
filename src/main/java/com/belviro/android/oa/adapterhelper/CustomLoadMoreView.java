package com.belviro.android.oa.adapterhelper;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.com.belviro.R;

/**
 * The load-more row of the OA lists (layout view_oa_load_more: loading, failed and no-more parts).
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_oa_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
