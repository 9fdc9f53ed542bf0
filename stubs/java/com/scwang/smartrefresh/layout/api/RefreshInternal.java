/*
 * Small working replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): RefreshInternal,
 * what a header or footer view offers to its SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /** Shows the new state (texts, arrows). */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Shows the finished look; returns how long (ms) it stays before the view closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void setPrimaryColors(int... colors);
}
