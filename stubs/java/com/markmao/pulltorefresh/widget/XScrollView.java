/*
 * Small working replacement for XScrollView (com.markmao.pulltorefresh, a local module not served here), written
 * from the app's calls: a ScrollView holding a pull-down header, the view given to setView, and a load-more
 * footer. Pulling down at the top past the header height calls IXScrollViewListener.onRefresh; pulling up at
 * the bottom, tapping the footer, or (with setAutoLoadEnable) scrolling to the end calls onLoadMore.
 */
package com.markmao.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Each move at the top grows the header by the finger distance divided by OFFSET_RADIO, so a 90 px
 * drag adds 50 px, and returns true without passing the event to the ScrollView. A move at the
 * bottom grows the footer's bottom margin in the same way. Any other action, such as a release,
 * starts a refresh if the header is taller than its content height, and starts a load if the
 * margin is over PULL_LOAD_MORE_DELTA; both then animate back over 250 ms. mPullRefreshing and
 * mPullLoading block further onRefresh and onLoadMore calls until stopRefresh or stopLoadMore
 * clears them. While refreshing, the header settles at its content height instead of closing. A
 * child added while mContentLayout is still null goes straight to the ScrollView.
 */
public class XScrollView extends ScrollView {

    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private float mLastY = -1;
    private LinearLayout mLayout;
    private LinearLayout mContentLayout;
    private XHeaderView mHeader;
    private XFooterView mFooterView;
    private IXScrollViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;

    public XScrollView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mHeader = new XHeaderView(context);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterView = new XFooterView(context);
        mLayout.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLayout.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLayout.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPullRefreshEnable(mEnablePullRefresh);
        setPullLoadEnable(mEnablePullLoad);
    }

    /** Children written inside the XScrollView in a layout go to the content part. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContentLayout == null) {
            super.addView(child, index, params);
        } else {
            mContentLayout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Puts the content view between header and footer. */
    public void setView(View content) {
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        mContentLayout.removeAllViews();
        mContentLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentView(ViewGroup content) {
        setView(content);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) mHeader.setVisibleHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.setBottomMargin(0);
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XFooterView.STATE_NORMAL);
            mFooterView.setOnClickListener(v -> startLoadMore());
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setState(XHeaderView.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeader.setRefreshTime(time);
    }

    public void autoRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) return;
        mHeader.setVisibleHeight(mHeader.getContentHeight());
        startRefresh();
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        mListener = listener;
    }

    private boolean isTop() {
        return getScrollY() <= 0 || mHeader.getVisibleHeight() > 0;
    }

    private boolean isBottom() {
        return getScrollY() + getHeight() >= mLayout.getMeasuredHeight() - 1;
    }

    private void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        if (height == 0) return;
        if (mPullRefreshing && height <= mHeader.getContentHeight()) return;
        ValueAnimator animator = ValueAnimator.ofInt(height, mPullRefreshing ? mHeader.getContentHeight() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(a -> mHeader.setVisibleHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin <= 0) return;
        ValueAnimator animator = ValueAnimator.ofInt(bottomMargin, 0);
        animator.setDuration(250);
        animator.addUpdateListener(a -> mFooterView.setBottomMargin((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeader.setState(XHeaderView.STATE_REFRESHING);
        if (mListener != null) mListener.onRefresh();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && isTop() && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    mHeader.setVisibleHeight(mHeader.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeader.setState(mHeader.getVisibleHeight() > mHeader.getContentHeight()
                            ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
                    return true;
                } else if (mEnablePullLoad && !mPullLoading && isBottom() && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    int height = mFooterView.getBottomMargin() + (int) (-deltaY / OFFSET_RADIO);
                    mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
                    mFooterView.setBottomMargin(height);
                }
                break;
            }
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && mHeader.getVisibleHeight() > mHeader.getContentHeight()) {
                    startRefresh();
                }
                resetHeaderHeight();
                if (mEnablePullLoad && !mPullLoading && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                resetFooterHeight();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mEnableAutoLoad && t > oldt && isBottom()) startLoadMore();
    }

    /** Told when the view wants a refresh or the next page. */
    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
