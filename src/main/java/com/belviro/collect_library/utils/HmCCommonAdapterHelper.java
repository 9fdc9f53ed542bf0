/*
 * Sets up a RecyclerView with a BaseQuickAdapter and swaps the adapter's empty view between a
 * no-data layout, a no-data text layout and an error layout. The Builder fills private fields,
 * then build() runs init, which prepares the RecyclerView and adapter and then inflates the three
 * placeholder views. The recycler view and adapter must be set before build(), or init fails.
 * Afterwards callers switch placeholders with noData, noDataText or loadError, each of which also
 * clears the adapter's data, and report paging results with loadMore or setLoadSate. Taps on the
 * placeholders go to the reload or click-next listeners, which may be set after build.
 */
package com.belviro.collect_library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belviro.collect_library.R;

public class HmCCommonAdapterHelper {

    /**
     * Codes accepted by loadMore; any other value is ignored.
     */
    public static final int LOAD_END  = 0;
    public static final int LOAD_FAIL = 1;
    public static final int LOAD_COMPLETE = 2;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private Context mContext;
    private View mEmptyDataTextView;
    private View mEmptyDataView;
    private View mErrorView;
    private boolean mHasNextClick = false;
    /**
     * Used only when mHasNextClick is true. The default -1 is View.NO_ID, so the lookup returns
     * null and no click listener is attached.
     */
    private int mNextClickViewId = -1;
    private boolean mLoadMoreEnable = false;
    private boolean mRefreshEnable = false;
    private int mEmptyDataViewRes = R.layout.hm_c_empty_view;
    /**
     * The text placeholder and the error view use the same layout by default but are inflated as
     * separate instances.
     */
    private int mEmptyDataTextViewRes = R.layout.hm_c_layout_error_view;
    private int mErrorViewRes = R.layout.hm_c_layout_error_view;
    private OnReLoadDataListener mOnReLoadDataListener;
    private OnClickNextListenter mOnClickNextListenter;
    private boolean mHasAnimation = false;
    private int mAnimation = 3;
    private boolean mHasFixedSize = false;
    private boolean mBindToRecyclerView = false;
    /**
     * A null or empty value falls back to the default hint text.
     */
    private String mNoDataStr;

    public HmCCommonAdapterHelper() {
    }

    public void init() {
        initAdapter();
        initViews();
    }

    public void setOnReloadDataListener(OnReLoadDataListener onReloadDataListener) {
        mOnReLoadDataListener = onReloadDataListener;
    }

    public void setOnClickNextListenter(OnClickNextListenter onClickNextListenter) {
        mOnClickNextListenter = onClickNextListenter;
    }

    /**
     * 只是用来覆写LayoutManager的方法
     *
     * @param layoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Needs mRecyclerView, so call it only after build(); it replaces the manager set in
        // initAdapter.
        mRecyclerView.setLayoutManager(layoutManager);
    }
    private int countPageSize() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int pageSize = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager l = (LinearLayoutManager) layoutManager;
            int endPosition = l.findLastVisibleItemPosition();
            int firstPosition = l.findFirstVisibleItemPosition();
            pageSize = endPosition - firstPosition;
            System.out.println(endPosition + "   " + firstPosition);
        }
        return pageSize;
    }
    private void initAdapter() {
        mRecyclerView.setHasFixedSize(mHasFixedSize);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, data changes appear without animation.
        mRecyclerView.setItemAnimator(null);
        // Starts the adapter with no items, so whichever empty view is set later shows at once.
        mAdapter.setNewData(null);
        if (mHasAnimation) mAdapter.openLoadAnimation(mAnimation);
        mRecyclerView.setAdapter(mAdapter);
        if (mBindToRecyclerView) mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEnableLoadMore(mLoadMoreEnable);
        mAdapter.setUpFetchEnable(mRefreshEnable);
    }

    private void initViews() {
        //设置空数据的View
        mEmptyDataView = LayoutInflater.from(mContext).inflate(mEmptyDataViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        View emptyDataView = mEmptyDataView;
        //只让指定的子View响应点击
        if (mHasNextClick) {
            // With next-click on, only the child with mNextClickViewId listens. If that child is
            // not found, the placeholder gets no listener at all.
            emptyDataView = mEmptyDataView.findViewById(mNextClickViewId);
        }
        if (emptyDataView != null) {
            emptyDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickNextListenter != null) mOnClickNextListenter.onClickNext();
                }
            });
        }
        mEmptyDataTextView = LayoutInflater.from(mContext).inflate(mEmptyDataTextViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        TextView noDataTv = mEmptyDataTextView.findViewById(R.id.tv_load_hint);
        if(TextUtils.isEmpty(mNoDataStr)){
            noDataTv.setText("暂无数据");
        }else {
            noDataTv.setText(mNoDataStr);
        }
        View button = mEmptyDataTextView.findViewById(R.id.bt_retry);
        // The retry button is hidden, so the whole text placeholder acts as the reload target.
        button.setVisibility(View.GONE);
        mEmptyDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReLoadDataListener != null) mOnReLoadDataListener.onReloadData();
            }
        });
        mErrorView = LayoutInflater.from(mContext).inflate(mErrorViewRes, (ViewGroup) mRecyclerView.getParent(), false);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了错误数据
                if (mOnReLoadDataListener != null) mOnReLoadDataListener.onReloadData();
            }
        });
    }

    public void loading() {
    }

    public void loading(int layoutId) {
        // Inflates the given layout as the empty view. Existing items stay, so the layout shows
        // only while the adapter has no data.
        mAdapter.setEmptyView(layoutId, (ViewGroup) mRecyclerView.getParent());
    }

    public void loadError() {
        // Clearing the data first is what makes the empty view visible; while items are present it
        // stays hidden.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mErrorView);
    }

    public View getEmptyDataView(){
        return mEmptyDataView;
    }

    public void noData() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyDataView);
    }

    public void noDataText() {
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(mEmptyDataTextView);
    }
    public void loadMore(int loadMoreState) {
        switch (loadMoreState) {
            case LOAD_END:
                mAdapter.loadMoreEnd();
                break;
            case LOAD_FAIL:
                mAdapter.loadMoreFail();
                break;
            case LOAD_COMPLETE:
                mAdapter.loadMoreComplete();
                break;
        }
    }
    public void setLoadSate(boolean hasMore){

        // Always ends the current load-more round first. When nothing more exists, it then
        // switches the footer to the end state, so callers pass false on the last page.
        mAdapter.loadMoreComplete();
        if(!hasMore){
            mAdapter.loadMoreEnd();
        }
    }

    public interface OnReLoadDataListener {
        void onReloadData();
    }

    public interface OnClickNextListenter {
        void onClickNext();
    }

    public static class Builder {
        protected HmCCommonAdapterHelper mCommonAdapterHelper;

        /**
         * The context is used to inflate the placeholder views in build().
         */
        public Builder(Context context) {
            mCommonAdapterHelper = new HmCCommonAdapterHelper();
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

        public Builder setNoDataView(@LayoutRes int layoutId) {
            mCommonAdapterHelper.mEmptyDataViewRes = layoutId;
            return this;
        }

        public Builder setErrorView(@LayoutRes int layoutId) {
            mCommonAdapterHelper.mErrorViewRes = layoutId;
            return this;
        }

        /**
         * The id is looked up inside the no-data layout only, not in the text or error layout.
         */
        public Builder setHasNextClick(boolean next, int onClickViewId) {
            mCommonAdapterHelper.mHasNextClick = next;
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
         * Also turns animations on, so setHasAnimation(false) must come after it to disable them.
         */
        public Builder setAnimation(int animation) {
            mCommonAdapterHelper.mHasAnimation = true;
            mCommonAdapterHelper.mAnimation = animation;
            return this;
        }

        public HmCCommonAdapterHelper build() {
            // init runs on every call to build(), so each call repeats the setup and inflates new
            // placeholder views on the same helper.
            mCommonAdapterHelper.init();
            return mCommonAdapterHelper;
        }
    }

}
