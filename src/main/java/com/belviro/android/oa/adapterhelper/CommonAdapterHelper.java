/*
 * Wires a RecyclerView to a BaseQuickAdapter and swaps the adapter's empty view between a loading
 * layout, a no-data view, a no-data text view and an error view. The nested Builder fills the
 * fields, and its build call runs init. Init configures the RecyclerView and adapter first, then
 * inflates the three state views once, so later calls such as noData or loadError reuse them. Taps
 * on those views are forwarded to the two listener interfaces. loadMore and setLoadSate turn page
 * results into the adapter's load-more states.
 */
package com.belviro.android.oa.adapterhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

public class CommonAdapterHelper {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnReLoadDataListener mOnReLoadDataListener;
    private Context mContext;
    private OnClickNextListenter mOnClickNextListenter;
    /**
     * When mHasNextClick is true, only the child with mNextClickViewId inside the no-data view
     * gets the click handler; otherwise the whole no-data view does.
     */
    private boolean mHasNextClick = false;
    private int mNextClickViewId = -1;

    /**
     * Codes accepted by loadMore; any other value is ignored there.
     */
    public static final int LOAD_END = 0;
    public static final int LOAD_FAIL = 1;
    public static final int LOAD_COMPLETE = 2;

    private boolean mLoadMoreEnable = false;
    private boolean mRefreshEnable = false;

    /**
     * Layouts inflated by initViews. The text and error views default to the same layout, and the
     * text view is searched for tv_load_hint and bt_retry, so any layout used for it must contain
     * both ids.
     */
    private int mEmptyDataViewRes = R.layout.empty_view;
    private int mEmptyDataTextViewRes = R.layout.layout_error_view;
    private int mErrorViewRes = R.layout.layout_error_view;

    private View mEmptyDataView;
    private View mEmptyDataTextView;
    private View mErrorView;
    private boolean mHasAnimation = true;
    /**
     * Passed unchanged to openLoadAnimation, and only when mHasAnimation is true.
     */
    private int mAnimation = 3;
    private boolean mHasFixedSize = true;
    private boolean mBindToRecyclerView = false;
    /**
     * Custom hint for the no-data text view; null or empty falls back to the built-in hint.
     */
    private String mNoDataStr;

    /**
     * Each setter writes straight into one shared helper instance, so settings only take effect if
     * made before build. setRecyclerView and setAdapter must both be called first, because init
     * dereferences the RecyclerView and the adapter.
     */
    public static class Builder {
        protected CommonAdapterHelper mCommonAdapterHelper;

        public Builder(Context context) {
            mCommonAdapterHelper = new CommonAdapterHelper();
            mCommonAdapterHelper.mContext = context;
        }

        public Builder setRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            mCommonAdapterHelper.mRecyclerView = recyclerView;
            mCommonAdapterHelper.mLayoutManager = layoutManager;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            mCommonAdapterHelper.mAdapter = adapter;
            return this;
        }

        public Builder setNoDataView(int layoutRes) {
            mCommonAdapterHelper.mEmptyDataViewRes = layoutRes;
            return this;
        }

        public Builder setErrorView(int layoutRes) {
            mCommonAdapterHelper.mErrorViewRes = layoutRes;
            return this;
        }

        /**
         * The id is looked up only inside the no-data view; if it is not found there, no click
         * handler is attached to that view at all.
         */
        public Builder setHasNextClick(boolean hasNextClick, int onClickViewId) {
            mCommonAdapterHelper.mHasNextClick = hasNextClick;
            mCommonAdapterHelper.mNextClickViewId = onClickViewId;
            return this;
        }


        public Builder setLoadMoreEnable(boolean loadMoreEnable) {
            mCommonAdapterHelper.mLoadMoreEnable = loadMoreEnable;
            return this;
        }


        public Builder setRefreshEnable(boolean refreshEnable) {
            mCommonAdapterHelper.mRefreshEnable = refreshEnable;
            return this;
        }

        public Builder setHasAnimation(boolean hasAnimation) {
            mCommonAdapterHelper.mHasAnimation = hasAnimation;
            return this;
        }

        public Builder setHasFixedSize(boolean hasFixedSize) {
            mCommonAdapterHelper.mHasFixedSize = hasFixedSize;
            return this;
        }

        public Builder setBindToRecyclerView(boolean bindToRecyclerView) {
            mCommonAdapterHelper.mBindToRecyclerView = bindToRecyclerView;
            return this;
        }

        public Builder setNoDataTextStr(String noDataStr) {
            mCommonAdapterHelper.mNoDataStr = noDataStr;
            return this;
        }

        /**
         * Also turns animation on, so an earlier setHasAnimation(false) is overridden, while a
         * later setHasAnimation(false) still wins.
         */
        public Builder setAnimation(int animation) {
            mCommonAdapterHelper.mHasAnimation = true;
            mCommonAdapterHelper.mAnimation = animation;
            return this;
        }

        /**
         * Runs init on the shared instance and returns it; calling build twice on the same Builder
         * runs init twice on the same helper.
         */
        public CommonAdapterHelper build() {
            mCommonAdapterHelper.init();
            return mCommonAdapterHelper;
        }
    }


    /**
     * Configures the RecyclerView and adapter, then inflates the state views; build already calls
     * this, so calling it again resets the adapter data and re-inflates the views.
     */
    public void init() {
        initAdapter();
        initViews();
    }

    public void setOnReloadDataListener(OnReLoadDataListener listener) {
        mOnReLoadDataListener = listener;
    }

    public void setOnClickNextListenter(OnClickNextListenter listener) {
        mOnClickNextListenter = listener;
    }

    /**
     * 改变layoutManager
     *
     * @param manager
     */

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Visible span as the last minus the first visible position, e.g. positions 3 to 9 give 6. For
     * a layout manager that is not a LinearLayoutManager, both stay 0 and the result is 0.
     */
    private int countPageSize() {
        int lastItemPosition = 0;
        int firstItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            System.out.println(lastItemPosition + "   " + firstItemPosition);
        }
        return lastItemPosition - firstItemPosition;
    }

    private void initAdapter() {
        mRecyclerView.setHasFixedSize(mHasFixedSize);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no items so that the empty view set later by loading or noData can show.
        mAdapter.setNewData(null);
        if (mHasAnimation) {
            mAdapter.openLoadAnimation(mAnimation);
        }
        // The adapter is attached with setAdapter before bindToRecyclerView is optionally called.
        mRecyclerView.setAdapter(mAdapter);
        if (mBindToRecyclerView) {
            mAdapter.bindToRecyclerView(mRecyclerView);
        }
        // Load-more and up-fetch follow the builder flags, and CustomLoadMoreView replaces the
        // adapter's default load-more footer.
        mAdapter.setEnableLoadMore(mLoadMoreEnable);
        mAdapter.setUpFetchEnable(mRefreshEnable);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    private void initViews() {

        // Inflated against the RecyclerView's parent with attach set to false, so layout params
        // come from that parent without adding the view to it; the parent must be a ViewGroup.
        mEmptyDataView = LayoutInflater.from(mContext).inflate(mEmptyDataViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        View clickView = mEmptyDataView;
        if (mHasNextClick) {
            clickView = mEmptyDataView.findViewById(mNextClickViewId);
        }
        // clickView is null only when mHasNextClick is set and the id is missing from the layout.
        if (clickView != null) {

            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickNextListenter != null) {
                        mOnClickNextListenter.onClickNext();
                    }
                }
            });
        }
        mEmptyDataTextView = LayoutInflater.from(mContext).inflate(mEmptyDataTextViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = mEmptyDataTextView.findViewById(com.example.com.belviro.R.id.tv_load_hint);
        // A null or empty custom string falls back to the default hint text.
        if (TextUtils.isEmpty(mNoDataStr)) {
            textView.setText("暂无数据");
        } else {
            textView.setText(mNoDataStr);
        }
        View btnRetry = mEmptyDataTextView.findViewById(com.example.com.belviro.R.id.bt_retry);
        // The retry button is hidden, and a tap anywhere on this view triggers the reload listener
        // instead.
        btnRetry.setVisibility(View.GONE);
        mEmptyDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReLoadDataListener != null) {
                    mOnReLoadDataListener.onReloadData();
                }
            }
        });
        // The error view keeps its layout as inflated, and a tap anywhere on it triggers the
        // reload listener.
        mErrorView = LayoutInflater.from(mContext).inflate(mErrorViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReLoadDataListener != null) {
                    mOnReLoadDataListener.onReloadData();
                }
            }
        });
    }


    /**
     * Shows the loading layout as the adapter's empty view, which is only visible while the
     * adapter holds no items.
     */
    public void loading() {
        mAdapter.setEmptyView(R.layout.dialog_loading, (ViewGroup) mRecyclerView.getParent());
    }

    public void loading(int layoutRes) {
        mAdapter.setEmptyView(layoutRes, (ViewGroup) mRecyclerView.getParent());
    }

    /**
     * Clears the data first so that the error view is shown instead of stale items.
     */
    public void loadError() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mErrorView);
    }

    /**
     * Returns the no-data view created in initViews, so it is null before init has run.
     */
    public View getEmptyDataView() {
        return mEmptyDataView;
    }

    public void noData() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyDataView);
    }

    /**
     * Like noData, but shows the hint-text view, whose tap calls the reload listener instead of
     * the next listener.
     */
    public void noDataText() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyDataTextView);
    }

    /**
     * Maps the constants to adapter calls. LOAD_COMPLETE ends the current page so more can load,
     * LOAD_END marks that no pages remain, and LOAD_FAIL shows the failed footer.
     */
    public void loadMore(int state) {
        switch (state) {
            case LOAD_COMPLETE:
                mAdapter.loadMoreComplete();
                break;
            case LOAD_END:
                mAdapter.loadMoreEnd();
                break;
            case LOAD_FAIL:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Always completes the current page first, and calls loadMoreEnd only when hasMore is false,
     * so setLoadSate(false) ends loading just as loadMore(LOAD_END) does.
     */
    public void setLoadSate(boolean hasMore) {
        mAdapter.loadMoreComplete();
        if (!hasMore) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Called when the no-data view, or its configured child, is tapped.
     */
    public interface OnClickNextListenter {
        void onClickNext();
    }


    /**
     * Called when the no-data text view or the error view is tapped.
     */
    public interface OnReLoadDataListener {
        void onReloadData();
    }

}
