/*
 * Shows a paged, vertical list of business circles fetched with MineCirclePresenter.getSearchList
 * and an empty keyword, and lets the user open a circle's home page or go to the search screen.
 * initRv builds the adapter and CommonAdapterHelper that getListDatas and its callbacks use, so it
 * has to run before the first load. The itemUnique value arrives through a sticky EventBus event,
 * is kept in mItemUnique, and is passed on to both the circle home page and the search screen. How
 * far the app bar has collapsed decides whether a second back button at the bottom shows.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.bigbusinesscircle.adapter.DiscoverCircleAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.kotlin.sign_in.vo.AddCircleStickyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：发现大商圈
 */
public class DiscoverCircleActivity extends BaseActivity {
    @BindView(2131298539)
    ImageView mIvBack;
    @BindView(2131302376)
    TextView mTvTitle;
    @BindView(R.id.iv_back_bottom)
    ImageView mIvBackBottom;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(2131300270)
    RecyclerView mRecyclerView;

    /**
     * Collapse distance, in pixels, below which the bottom back button is hidden.
     */
    @BindDimen(R.dimen.dimen50)
    int dimen50;

    private DiscoverCircleAdapter mDiscoverCircleAdapter;
    /**
     * Set only by the sticky AddCircleStickyEvent handler, so it stays null until such an event is
     * delivered.
     */
    private String mItemUnique;
    private CommonAdapterHelper mHelper;

    public static void start(Context context) {
        Intent starter = new Intent(context, DiscoverCircleActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_circle;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.circle_discover);
        initRv();

        // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
        // collapses. With dimen50 = 150 and a scroll range of 400, an offset of -100 hides the
        // button and -400 shows it. An offset of -300 matches neither branch, so the button keeps
        // its last state.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset > -dimen50) {
                    mIvBackBottom.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mIvBackBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        this.pageSize = 30;
        this.getListDatas(true);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // The loading view appears only for the first page, so a load-more keeps the current rows
        // visible.
        if (pageNo == 1) mHelper.loading();
        // The keyword is always empty here; DiscoverCircleSearchActivity calls the same method
        // with the typed text.
        MineCirclePresenter.getSearchList(pageSize, pageNo, "", new ListResponseListener<BaseMultiItem>() {
            @Override
            public void onSuccess(List<BaseMultiItem> result) {
                refreshResult(true, result);
                // A refresh replaces the rows and a load-more appends them. An empty load-more
                // page changes nothing, and an empty refresh shows the no-data text.
                if (result.size() > 0) {
                    if (isRefresh) {
                        mDiscoverCircleAdapter.setNewData(result);
                    } else {
                        mDiscoverCircleAdapter.addData(result);
                    }
                } else {
                    if (isRefresh) {
                        mHelper.noDataText();
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                // The failure object is cast to String for the toast. The no-data text appears
                // only on a refresh with an empty list, so rows already loaded stay visible.
                refreshResult(false, null);
                ToastTools.show((String) object);
                if (isRefresh && mDiscoverCircleAdapter.getData().size() == 0) {
                    mHelper.noDataText();
                }
            }
        });
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDiscoverCircleAdapter = new DiscoverCircleAdapter();
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mDiscoverCircleAdapter)
                .setNoDataTextStr("暂无内容")
                .build();
        mRecyclerView.setNestedScrollingEnabled(true);
        mDiscoverCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps are dropped when RxViewUtils.isFastDoubleClick flags this position with its
                // 500 ms setting.
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                BaseMultiItem baseMultiItem = mDiscoverCircleAdapter.getData().get(position);
                // Only items of type 1 are cast to BCNewCircle and opened, and a circle without an
                // id is skipped so that intValue is never called on null.
                if (baseMultiItem.getItemType() == 1) {
                    BCNewCircle bcCircle = (BCNewCircle) baseMultiItem;
                    if (bcCircle == null || bcCircle.getId() == null) return;
                    BusinessCircleHomePageActivity.start(DiscoverCircleActivity.this,
                            bcCircle.getId().intValue(), mItemUnique);
                }
            }
        });
    }

    /**
     * The numeric id is the one bound to mIvBack, so both back icons close the screen.
     */
    @OnClick({2131298539, R.id.iv_back_bottom, R.id.rl_search})
    public void onViewClicked(View view) {
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) return;
        switch (view.getId()) {
            case R.id.iv_back_bottom:
            case 2131298539:
                finish();
                break;

            case R.id.rl_search:
                DiscoverCircleSearchActivity.start(this, mItemUnique);
                break;
        }
    }

    /**
     * Returns false while the other flags return true; the first page is requested from initDatas
     * instead.
     */
    @Override
    public boolean autoRefresh() {
        return false;
    }

    @Override
    public boolean enableSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartRefresh() {
        return true;
    }

    @Override
    public boolean useSmartLoadMore() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before this screen subscribed is still
     * delivered on the main thread. Removing it afterwards stops it from being handed again to
     * later sticky subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(AddCircleStickyEvent signInStickyEvent) {
        mItemUnique = signInStickyEvent.getItemUnique();
        EventBus.getDefault().removeStickyEvent(signInStickyEvent);
    }
}
