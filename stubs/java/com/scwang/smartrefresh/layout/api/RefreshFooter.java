/*
 * Small working replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): RefreshFooter,
 * the view shown below the content while pulling up / loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Switches the "no more data" look; returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
