/*
 * Small working replacement for PullToRefreshLayout (com.jingchen.pulltorefresh, a local module not served here):
 * Pullable, a content view that says whether it is at its top (can be pulled down) or at its end (pulled up).
 */
package com.jingchen.pulltorefresh;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
