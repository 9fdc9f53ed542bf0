/*
 * Small working replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): SmartRefreshLayout.
 * Written from the app's calls. A ViewGroup around one content view (plus optional header/footer children
 * that implement RefreshHeader/RefreshFooter; ClassicsHeader/ClassicsFooter otherwise). Pulling the content
 * down past the header height (when the content is at its top) starts a refresh; pulling up at the bottom,
 * or scrolling to the bottom with auto load-more on, starts loading more. autoRefresh/autoLoadMore start them
 * from code; finishRefresh/finishLoadMore close them again after the requested delay.
 * XML attributes read by name (app namespace): srlEnableRefresh, srlEnableLoadMore, srlEnableAutoLoadMore,
 * srlEnableLoadMoreWhenContentNotFull, srlEnableScrollContentWhenLoaded, srlEnableOverScrollDrag,
 * srlEnablePureScrollMode, srlPrimaryColor, srlAccentColor.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, this layout has no header spinner styles, no multi-purpose listener and no
 * header or footer height attributes. One offset, mSpinner, moves the content, header and footer
 * together, and one state, mState, is reported to both header and footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /**
     * This drag rate is fixed here. The library reads it from srlDragRate or setDragRate, with 0.5
     * as the default.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    /**
     * Nothing in this layout reads this flag. In the library, it decides whether loading more may
     * start while the content does not fill the view.
     */
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    /**
     * Nothing in this layout reads this flag, so it has no effect. In the library, it clips a
     * header that uses the FixedBehind spinner style.
     */
    private boolean mEnableClipHeaderWhenFixedBehind = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnablePureScrollMode = false;
    private boolean mFooterNoMoreData = false;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner = 0;
    private ValueAnimator mAnimator;
    private long mLastOpenTime = 0;

    private final int mTouchSlop;
    private float mTouchY;
    private float mDragStartY;
    private boolean mIsBeingDragged;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        if (attrs != null) {
            mEnableRefresh = attrs.getAttributeBooleanValue(APP_NS, "srlEnableRefresh", mEnableRefresh);
            if (attrs.getAttributeValue(APP_NS, "srlEnableLoadMore") != null) {
                mEnableLoadMore = attrs.getAttributeBooleanValue(APP_NS, "srlEnableLoadMore", mEnableLoadMore);
                mManualLoadMore = true;
            }
            mEnableAutoLoadMore = attrs.getAttributeBooleanValue(APP_NS, "srlEnableAutoLoadMore", mEnableAutoLoadMore);
            mEnableLoadMoreWhenContentNotFull = attrs.getAttributeBooleanValue(APP_NS, "srlEnableLoadMoreWhenContentNotFull", mEnableLoadMoreWhenContentNotFull);
            mEnableScrollContentWhenLoaded = attrs.getAttributeBooleanValue(APP_NS, "srlEnableScrollContentWhenLoaded", mEnableScrollContentWhenLoaded);
            mEnableOverScrollDrag = attrs.getAttributeBooleanValue(APP_NS, "srlEnableOverScrollDrag", mEnableOverScrollDrag);
            mEnablePureScrollMode = attrs.getAttributeBooleanValue(APP_NS, "srlEnablePureScrollMode", mEnablePureScrollMode);
            int primary = colorAttr(attrs, "srlPrimaryColor");
            int accent = colorAttr(attrs, "srlAccentColor");
            if (primary != 0 || accent != 0) mPrimaryColors = accent != 0 ? new int[]{primary, accent} : new int[]{primary};
        }
    }

    private int colorAttr(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) {
            try {
                return ContextCompat.getColor(getContext(), res);
            } catch (RuntimeException e) {
                return 0;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value != null && value.startsWith("#")) {
            try {
                return android.graphics.Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    mRefreshContent = child;
                    break;
                }
            }
        }
        if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mRefreshFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
        if (mRefreshContent != null) mRefreshContent.bringToFront();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mRefreshContent != null) {
            measureChild(mRefreshContent, widthMeasureSpec, heightMeasureSpec);
            width = mRefreshContent.getMeasuredWidth();
            height = mRefreshContent.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (mRefreshContent != null && mRefreshContent.getVisibility() != GONE) {
            LayoutParams lp = mRefreshContent.getLayoutParams();
            int contentHeight = height - getPaddingTop() - getPaddingBottom();
            int hSpec = lp != null && lp.height == LayoutParams.WRAP_CONTENT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            mRefreshContent.measure(childWidth, hSpec);
        }
        for (RefreshInternal internal : new RefreshInternal[]{mRefreshHeader, mRefreshFooter}) {
            if (internal == null) continue;
            View v = internal.getView();
            v.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();
        if (mRefreshContent != null) {
            mRefreshContent.layout(left, top, left + mRefreshContent.getMeasuredWidth(), top + mRefreshContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View v = mRefreshHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View v = mRefreshFooter.getView();
            int bottom = height - getPaddingBottom();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        applySpinner();
    }

    private int headerHeight() {
        // The trigger distance is the header's own wrapped height, at least 1 pixel. In the
        // library, it comes from srlHeaderHeight, which defaults to 100dp.
        return mRefreshHeader == null ? 0 : Math.max(mRefreshHeader.getView().getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : Math.max(mRefreshFooter.getView().getMeasuredHeight(), 1);
    }

    private void applySpinner() {
        if (mRefreshContent != null) mRefreshContent.setTranslationY(mSpinner);
        if (mRefreshHeader != null) mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        if (mRefreshFooter != null) mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void animSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            mAnimator = null;
            if (end != null) end.run();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                moveSpinner(target);
                if (end != null) end.run();
            }
        });
        mAnimator.start();
    }

    private void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    // ------------------------------------------------------------------ touch

    private static boolean isScrollable(View v) {
        return v instanceof androidx.core.view.ScrollingView || v instanceof android.widget.AbsListView
                || v instanceof android.widget.ScrollView || v instanceof android.webkit.WebView;
    }

    /** The view that scrolls: the content itself, or the first scrolling view inside it. */
    private View scrollTarget() {
        View content = mRefreshContent;
        if (content == null || isScrollable(content) || !(content instanceof ViewGroup)) return content;
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (isScrollable(v) && v.isShown()) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return content;
    }

    private boolean canScrollUp() {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        View target = scrollTarget();
        return target != null && target.canScrollVertically(1);
    }

    private boolean loadMoreUsable() {
        return mEnableLoadMore && !mEnablePureScrollMode;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The content asks its parents to let it scroll; this layout only steps in when the content
        // can not scroll further in the drag direction, so the request goes on to the parents only.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState.isOpening() || mState.isFinishing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (dy > mTouchSlop && (mEnableRefresh || mEnablePureScrollMode || mEnableOverScrollDrag) && !canScrollUp()) {
                    mIsBeingDragged = true;
                    mDragStartY = mTouchY + mTouchSlop;
                } else if (dy < -mTouchSlop && (loadMoreUsable() || mEnablePureScrollMode || mEnableOverScrollDrag) && !canScrollDown()) {
                    mIsBeingDragged = true;
                    mDragStartY = mTouchY - mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState.isOpening() || mState.isFinishing()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) return true;
                // The offset grows linearly with the finger and has no upper limit. In the
                // library, a pull past the header height meets damping and stops at a maximum drag
                // rate.
                int spinner = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
                if (spinner > 0) {
                    if (!mEnableRefresh && !mEnablePureScrollMode && !mEnableOverScrollDrag) spinner = 0;
                    moveSpinner(spinner);
                    if (mEnableRefresh && !mEnablePureScrollMode) {
                        notifyState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    }
                } else {
                    if (!loadMoreUsable() && !mEnablePureScrollMode && !mEnableOverScrollDrag) spinner = 0;
                    moveSpinner(spinner);
                    if (loadMoreUsable() && !mFooterNoMoreData && spinner < 0) {
                        notifyState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) return true;
                mIsBeingDragged = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    notifyState(mState.isHeader ? RefreshState.PullDownCanceled
                            : mState.isFooter ? RefreshState.PullUpCanceled : mState);
                    animSpinner(0, () -> notifyState(RefreshState.None));
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || !loadMoreUsable() || mFooterNoMoreData) return;
        if (mState != RefreshState.None || mIsBeingDragged || mRefreshContent == null) return;
        if (!mRefreshContent.isShown()) return;
        // The bottom was reached by scrolling: the content could scroll before, now it can not.
        if (canScrollUp() && !canScrollDown()) {
            startLoadMore();
        }
    }

    private void startRefresh() {
        if (mAnimator != null) mAnimator.cancel();
        mLastOpenTime = System.currentTimeMillis();
        notifyState(RefreshState.Refreshing);
        animSpinner(headerHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        mLastOpenTime = System.currentTimeMillis();
        notifyState(RefreshState.Loading);
        animSpinner(-footerHeight(), null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        View v = header.getView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        View v = footer.getView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        if (mPrimaryColors != null) footer.setPrimaryColors(mPrimaryColors);
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableClipHeaderWhenFixedBehind(boolean enabled) {
        mEnableClipHeaderWhenFixedBehind = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        return setPrimaryColors(colors);
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(primaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Setting a load-more listener turns loading more on unless the app chose otherwise.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    private int remaining(int min) {
        return Math.max(0, min - (int) (System.currentTimeMillis() - mLastOpenTime));
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(remaining(300), true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(success ? remaining(300) : 0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        return finishRefresh(delayed, success, null);
    }

    public SmartRefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing) {
                if (noMoreData != null) setNoMoreData(noMoreData);
                return;
            }
            notifyState(RefreshState.RefreshFinish);
            int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
            if (noMoreData != null) setNoMoreData(noMoreData);
            postDelayed(() -> animSpinner(0, () -> notifyState(RefreshState.None)), Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(remaining(300), true, Boolean.TRUE);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(remaining(300), true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success ? remaining(300) : 0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading) {
                if (noMoreData) setNoMoreData(true);
                return;
            }
            notifyState(RefreshState.LoadFinish);
            int stay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
            if (noMoreData) setNoMoreData(true);
            postDelayed(() -> animSpinner(0, () -> {
                notifyState(RefreshState.None);
                // With the footer closed, the newly added rows come up into view.
                View target = scrollTarget();
                if (success && mEnableScrollContentWhenLoaded && target != null && target.canScrollVertically(1)) {
                    target.scrollBy(0, Math.max(footerHeight(), 1));
                }
            }), Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(remaining(300), true, true);
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) finishRefresh(0);
        else if (mState == RefreshState.Loading) finishLoadMore(0);
        else if (mSpinner != 0) animSpinner(0, () -> notifyState(RefreshState.None));
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(isLaidOut() ? 0 : 400);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        Runnable run = () -> {
            if (mState != RefreshState.None && !mState.isFinishing()) return;
            if (mAnimator != null) mAnimator.cancel();
            startRefresh();
        };
        if (delayed > 0) postDelayed(run, delayed);
        else run.run();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        if (mState != RefreshState.None || !loadMoreUsable() || mFooterNoMoreData) return false;
        Runnable run = () -> {
            if (mState != RefreshState.None) return;
            startLoadMore();
        };
        if (delayed > 0) postDelayed(run, delayed);
        else run.run();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
