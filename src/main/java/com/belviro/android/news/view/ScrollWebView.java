/*
 * onScrollChanged is overridden to pass every scroll change on to a single optional listener,
 * after WebView's own handling.
 */
package com.belviro.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes to a listener.
 */
public class ScrollWebView extends WebView {
    private ScrollInterface mScrollInterface;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Called first so WebView keeps its normal scroll handling before the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            // Arguments are the new left and top offsets, followed by the old ones.
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
