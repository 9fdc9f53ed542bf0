/*
 * Small working replacement for XListView (com.markmao.pulltorefresh, a local module not served here), written
 * from the app's calls: a ListView with a pull-down header (first list row) and a load-more footer (last row).
 * Pulling down past the header height at the top calls IXListViewListener.onRefresh; pulling up at the bottom,
 * tapping the footer, or (with setAutoLoadEnable) scrolling to the end calls onLoadMore. stopRefresh /
 * stopLoadMore close them again. Item positions count the header row, as in the original.
 */
package com.markmao.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * At the top of the list, a pull adds the raw-Y change divided by 1.8 to the header's visible
 * height, so a 90 px finger move opens it by 50 px. At the bottom, the change, negated, is added
 * to the footer's bottom margin. Letting go past the header content height, or past a 50 px
 * margin, starts the refresh or load. Both then animate back over 250 ms, and a header that is
 * refreshing stops at its content height. mPullRefreshing and mPullLoading block a second start
 * until stopRefresh or stopLoadMore clears them. The footer is added once, at the first
 * setAdapter, and setOnScrollListener only chains the caller's listener behind this one.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;

    private XHeaderView mHeader;
    private XFooterView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        super.setOnScrollListener(this);
        mHeader = new XHeaderView(context);
        addHeaderView(mHeader, null, false);
        mFooterView = new XFooterView(context);
        setPullRefreshEnable(mEnablePullRefresh);
        setPullLoadEnable(mEnablePullLoad);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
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

    /** Opens the header and refreshes as if pulled. */
    public void autoRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing) return;
        mHeader.setVisibleHeight(mHeader.getContentHeight());
        mPullRefreshing = true;
        mHeader.setState(XHeaderView.STATE_REFRESHING);
        if (mListener != null) mListener.onRefresh();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeader.setState(mHeader.getVisibleHeight() > mHeader.getContentHeight()
                    ? XHeaderView.STATE_READY : XHeaderView.STATE_NORMAL);
        }
        setSelection(0);
    }

    private void animateHeader(int to) {
        ValueAnimator animator = ValueAnimator.ofInt(mHeader.getVisibleHeight(), to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> mHeader.setVisibleHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        if (height == 0) return;
        if (mPullRefreshing && height <= mHeader.getContentHeight()) return;
        animateHeader(mPullRefreshing ? mHeader.getContentHeight() : 0);
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin <= 0) return;
        ValueAnimator animator = ValueAnimator.ofInt(bottomMargin, 0);
        animator.setDuration(250);
        animator.addUpdateListener(a -> mFooterView.setBottomMargin((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) mListener.onLoadMore();
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeader.setState(XHeaderView.STATE_REFRESHING);
        if (mListener != null) mListener.onRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            }
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && mHeader.getVisibleHeight() > mHeader.getContentHeight()) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1 && getFirstVisiblePosition() > 0) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /** Told when the list wants a refresh or the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
