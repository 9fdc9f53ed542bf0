/*
 * Small working replacement for PullToRefreshLayout (com.jingchen.pulltorefresh, a local module not served here),
 * written from the app's calls. A FrameLayout around one content view (the "pullable view", usually a ListView)
 * with a header and a footer built in code. Pulling the content down at its top past the header height calls
 * OnPullListener.onRefresh; pulling it up at its end past the footer height calls onLoadMore. refreshFinish /
 * loadmoreFinish show the result (SUCCEED, FAIL, or 2 = nothing more) briefly and close the header/footer.
 */
package com.jingchen.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The library's PullToRefreshLayout takes its header, pullable view and footer from the layout's
 * first three children. This stub instead builds the header and footer as two plain TextViews in
 * code and treats the first other child as the content, so a layout that still supplies its own
 * header view would have that view used as the pullable content.
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /** Result code the app passes when there is no further page. */
    public static final int NO_MORE = 2;

    private static final float RADIO = 2f;
    private static final int RESULT_SHOW_MS = 600;

    private int state = INIT;
    private OnPullListener mListener;
    private final TextView mRefreshView;
    private final TextView mLoadMoreView;
    private View mPullableView;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mViewHeight;
    private ValueAnimator mAnimator;
    private boolean mPullDownEnable = true;
    private boolean mPullUpEnable = true;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mRefreshView = hintView(context, "下拉刷新");
        mLoadMoreView = hintView(context, "上拉加载更多");
        addView(mRefreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight, Gravity.TOP));
        addView(mLoadMoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight, Gravity.BOTTOM));
        mRefreshView.setVisibility(INVISIBLE);
        mLoadMoreView.setVisibility(INVISIBLE);
    }

    private static TextView hintView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    /** The content view (the child written in the layout). */
    public View getPullableView() {
        if (mPullableView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshView && child != mLoadMoreView) {
                    mPullableView = child;
                    break;
                }
            }
        }
        return mPullableView;
    }

    /** Whether pulling down (refresh) is allowed. */
    public void setPullDownEnable(boolean enable) {
        mPullDownEnable = enable;
    }

    /** Whether pulling up (load more) is allowed. */
    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    private boolean canPullDown() {
        if (!mPullDownEnable) return false;
        View v = getPullableView();
        if (v == null) return false;
        // The library casts the content view to Pullable. This stub also accepts a view that does
        // not implement it, and judges "at the top" by canScrollVertically(-1).
        if (v instanceof Pullable) return ((Pullable) v).canPullDown();
        return !v.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!mPullUpEnable) return false;
        View v = getPullableView();
        if (v == null) return false;
        if (v instanceof Pullable) return ((Pullable) v).canPullUp();
        return !v.canScrollVertically(1);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View content = getPullableView();
        if (content != null) content.setTranslationY(offset);
        mRefreshView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mLoadMoreView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        mRefreshView.setTranslationY(offset - mViewHeight);
        mLoadMoreView.setTranslationY(offset + mViewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(mOffset);
    }

    private void animateOffset(float to, Runnable end) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                setOffset(to);
                if (end != null) end.run();
            }
        });
        mAnimator.start();
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                mRefreshView.setText("下拉刷新");
                mLoadMoreView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                mRefreshView.setText("释放立即刷新");
                break;
            case REFRESHING:
                mRefreshView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                mLoadMoreView.setText("释放立即加载");
                break;
            case LOADING:
                mLoadMoreView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /** Closes the header after a refresh; refreshResult is SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        if (state != REFRESHING) return;
        mRefreshView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        changeState(DONE);
        postDelayed(() -> animateOffset(0, () -> changeState(INIT)), RESULT_SHOW_MS);
    }

    /** Closes the footer after loading; refreshResult is SUCCEED, FAIL or NO_MORE (2). */
    public void loadmoreFinish(int refreshResult) {
        if (state != LOADING) return;
        mLoadMoreView.setText(refreshResult == SUCCEED ? "加载成功" : refreshResult == FAIL ? "加载失败" : "没有更多数据了");
        changeState(DONE);
        postDelayed(() -> animateOffset(0, () -> changeState(INIT)), RESULT_SHOW_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != INIT) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float offset = mOffset + (ev.getY() - mLastY) / RADIO;
                mLastY = ev.getY();
                if (offset > 0 && !canPullDown()) offset = 0;
                if (offset < 0 && !canPullUp()) offset = 0;
                setOffset(offset);
                if (offset > 0) {
                    mRefreshView.setText(offset >= mViewHeight ? "释放立即刷新" : "下拉刷新");
                } else if (offset < 0) {
                    mLoadMoreView.setText(-offset >= mViewHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= mViewHeight) {
                    changeState(REFRESHING);
                    animateOffset(mViewHeight, null);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (-mOffset >= mViewHeight) {
                    changeState(LOADING);
                    animateOffset(-mViewHeight, null);
                    if (mListener != null) mListener.onLoadMore(this);
                } else {
                    animateOffset(0, () -> changeState(INIT));
                }
                return true;
        }
        return true;
    }

    /** Told when the user pulled far enough to refresh or to load more. */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
