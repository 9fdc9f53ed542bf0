/*
 * Small working replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): OnRefreshListener,
 * called when the layout starts refreshing (pull-down released or autoRefresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
