/*
 * Shows a paged list of stores in a RecyclerView, filtered by the HyStoreListParams passed in
 * through start. initViews reads those params and wires the views, then initDatas asks the
 * presenter for page 1. Results come back through localTradeStoreListSuccess or
 * localTradeStoreListFail, which fill the adapter and advance the page number. EventBus events and
 * a RESULT_OK login result trigger a reload from page 1, and an event can update one row's view
 * count. The event handlers act only while isCurrent is true.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.view.VoiceSearchActivity;
import com.belviro.android.news.adapter.HungYunAdapter;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunAddEvent;
import com.belviro.android.news.entity.HungYunEvent;
import com.belviro.android.news.entity.HungYunVo;
import com.belviro.android.news.entity.HyStoreListParams;
import com.belviro.android.news.presenter.HungYunContract;
import com.belviro.android.news.presenter.HungYunPresenter;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HungYunCircleActivity extends BaseActivity<HungYunContract.Presenter> implements HungYunContract.View, ChciStatusLisner {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;

    @BindView(R.id.search_hy)
    LinearLayout searchHy;
    @BindView(R.id.recyclerView_hy)
    RecyclerView recyclerViewHy;
    @BindView(R.id.refresh_hy)
    SmartRefreshLayout refreshHy;

    protected HungYunAdapter hungYunAdapter;

    private HyStoreListParams hyStoreListParams;
    private static final int LOGINS = 888;
    public static final int LOGIN = 666;

    /**
     * The params travel as a Serializable extra under the key "params", which is the same key
     * initViews reads back.
     */
    public static void start(Context context, HyStoreListParams hyStoreListParams) {
        Intent intent = new Intent(context, HungYunCircleActivity.class);
        intent.putExtra("params", hyStoreListParams);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hung_yun_circle;
    }

    @Override
    protected void initViews() {
        // The presenter is not stored here; mPresenter is assigned only through setPresenter, and
        // initDatas depends on it being set by then.
        new HungYunPresenter(this);
        hyStoreListParams = (HyStoreListParams) getIntent().getSerializableExtra("params");
        // Without params, a default HyStoreListParams is created so that later paging calls never
        // see null.
        if (hyStoreListParams == null) {
            hyStoreListParams = new HyStoreListParams();
            tvTitle.setText("商圈");
        } else if (TextUtils.isEmpty(hyStoreListParams.getTitle())) {
            tvTitle.setText("全部店铺");
        } else {
            tvTitle.setText(hyStoreListParams.getTitle());
        }
        ivBack.setImageResource(R.mipmap.back_red_black);
        topLine.setVisibility(View.GONE);
        initClick();
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initDatas() {
        // The page size of 30 matches the threshold in localTradeStoreListSuccess that decides
        // whether another page may exist.
        hyStoreListParams.setPageSize(30);
        hyStoreListParams.setPageNum(1);
        mPresenter.localTradeStoreList(hyStoreListParams, true);
    }

    private void initRefreshLayout() {
        refreshHy.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passing false appends rather than replaces; the page number was already advanced
                // by the previous successful load.
                mPresenter.localTradeStoreList(hyStoreListParams, false);
            }
        });

        // Pull-to-refresh is off, so only scrolling to the end loads data; full reloads come from
        // events or a login result.
        refreshHy.setEnableRefresh(false);
        refreshHy.setEnableLoadMore(true);
    }

    private void initRecyclerView() {
        hungYunAdapter = new HungYunAdapter(this);
        recyclerViewHy.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHy.setAdapter(hungYunAdapter);
    }

    private void initClick() {
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(searchHy, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the search screen with an empty keyword and the current location values
                // carried in the params.
                VoiceSearchActivity.start(HungYunCircleActivity.this, "", hyStoreListParams.getDimension(), hyStoreListParams.getLongitude());
            }
        });
    }

    @Override
    public void setPresenter(HungYunContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void localTradeStoreListSuccess(HungYunVo hungYunVo, boolean first) {
        // The load-more footer is closed before any early return, so it never stays spinning.
        refreshHy.finishLoadMore(true);
        List<BaseMultiItem> baseMultiItems = hungYunVo.getStoreList();
        hungYunAdapter.setMarketPromoter(hungYunVo.isMarketPromoter());
        // An empty page turns paging off and returns; a first-page reload also clears the old rows.
        if (baseMultiItems == null || baseMultiItems.size() == 0) {
            if (first) {
                hungYunAdapter.setNewData(new ArrayList<BaseMultiItem>());
            }
            refreshHy.setEnableLoadMore(false);
            return;
        }
        if (first) {
            hungYunAdapter.setNewData(baseMultiItems);
        } else {
            hungYunAdapter.addData(baseMultiItems);
        }
        // A full page means more rows may follow. For example, 30 rows on page 1 set pageNum to 2
        // and keep load-more on, while 12 rows turn it off.
        if (baseMultiItems.size() >= 30) {
            hyStoreListParams.setPageNum(hyStoreListParams.getPageNum() + 1);
            refreshHy.setEnableLoadMore(true);
        } else {
            refreshHy.setEnableLoadMore(false);
        }
    }

    @Override
    public void localTradeStoreListFail(String errorMsg) {
        // The page number is left unchanged, so the next load-more asks for the same page again.
        refreshHy.finishLoadMore(false);
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void addStoreViewSuccess(int views) {
    }

    @Override
    public void addStoreViewFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void connectStoreSuccess() {

    }

    @Override
    public void connectStoreFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only RESULT_OK from the LOGIN request code (666) reloads. Resetting to page 1
                // with first=true replaces the list and re-enables paging if a full page arrives.
                if (requestCode == LOGIN) {
                    hyStoreListParams.setPageNum(1);
                    mPresenter.localTradeStoreList(hyStoreListParams, true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 当前页面是否处于前台，控制是否响应事件
     */
    private boolean isCurrent = true;

    @Override
    protected void onResume() {
        super.onResume();
        isCurrent = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrent = false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 收到事件后重新请求第一页
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hungSuccess(HungYunEvent event) {
        if (isCurrent) {
            hyStoreListParams.setPageNum(1);
            // first=true makes the success callback replace the adapter data instead of appending
            // to it.
            mPresenter.localTradeStoreList(hyStoreListParams, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hungAddSuccess(HungYunAddEvent event) {
        if (isCurrent) {
            HungYunAdapterVo hungYunAdapterVo = event.getHungYunAdapterVo();
            hungYunAdapterVo.setViews(event.getNum());
            // Passing the item as a payload lets the adapter rebind just that row without a full
            // redraw; the position comes from the event and is not checked here.
            hungYunAdapter.notifyItemChanged(event.getPosition(), hungYunAdapterVo);
        }
    }

}
