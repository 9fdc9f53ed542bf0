/*
 * Lists the user's bank cards and keeps that list current. Cards come from
 * BankPresenter.getBankcardList and fill a RecyclerView through BankCardAdapter.
 * CommonAdapterHelper switches between the loading, empty and error views. Pull-to-refresh, the
 * helper's reload, a successful add through the pay SDK and an EventBus update event each call
 * fetchData(true), which replaces the list. Load-more calls fetchData(false), which appends to it.
 * Tapping a card opens BankInfoActivity.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.BankPresenter;
import com.belviro.android.oa.adapter.BankCardAdapter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.entity.BankCardVo;
import com.belviro.android.oa.entity.BankListDto;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.callback.AddCardCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_add_bank_card)
    FrameLayout mAddBankCard;
    @BindView(com.example.com.belviro.R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BankCardAdapter mBankCardAdapter;
    /**
     * Reset to 1 on every refresh and incremented after each successful response, so a refresh
     * followed by one load-more leaves it at 3.
     */
    private int currentPage = 1;
    private boolean mHasMore = false;
    private CommonAdapterHelper mAdapterHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.mine_bankcard_list);
    }

    @Override
    protected void initDatas() {
        // Starts with no data; the first successful response fills it through setNewData.
        mBankCardAdapter = new BankCardAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The empty layout carries a next-action button, wired below to addBankCard. The error
        // layout triggers the reload listener, which refreshes.
        mAdapterHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mBankCardAdapter)
                .setHasNextClick(true, R.id.click_next_action)
                .setNoDataView(R.layout.empty_bankcard_list)
                .setErrorView(R.layout.layout_error_view)
                .build();
        mAdapterHelper.setOnReloadDataListener(new CommonAdapterHelper.OnReLoadDataListener() {
            @Override
            public void onReloadData() {
                fetchData(true);
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData(true);
            }
        });

        // Load-more passes false so the response is appended, not swapped in.
        mBankCardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchData(false);
            }
        }, mRecyclerView);

        mAdapterHelper.setOnClickNextListenter(new CommonAdapterHelper.OnClickNextListenter() {
            @Override
            public void onClickNext() {
                addBankCard();
            }
        });

        mBankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are the BankCardVo objects taken from
                // BankListDto.getBankCards, so this cast holds for any row.
                BankCardVo bankCardVo = (BankCardVo) adapter.getData().get(position);
                BankInfoActivity.start(BankCardListActivity.this, bankCardVo);
            }
        });

        // The first load is a refresh, so an empty or failed result shows the helper's empty or
        // error view instead of a load-more footer.
        fetchData(true);
    }

    /**
     * A refresh turns load-more off until its response arrives, on either the success or the
     * failure path, so an append cannot start in the middle of a reload.
     */
    private void fetchData(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            mBankCardAdapter.setEnableLoadMore(false);
        }
        mAdapterHelper.loading();
        BankPresenter.getBankcardList(new BeanResponseListener<BankListDto>() {
            @Override
            public void onSuccess(BankListDto result) {
                // Only a refresh owns the swipe spinner and the disabled load-more, so only a
                // refresh restores them.
                if (isRefresh) {
                    mSwipeRefresh.setRefreshing(false);
                    mBankCardAdapter.setEnableLoadMore(true);
                }
                setSuccessDataView(isRefresh, result);
            }

            @Override
            public void onFail(Object object) {
                // The failure payload is cast to String for the toast, so the presenter must
                // report failures as text.
                ToastTools.show((String) object);
                setFailedView(isRefresh);
            }
        });
    }

    /**
     * A null result counts as zero cards. A refresh with cards replaces the list and shows the
     * add-card bar. A refresh with none shows the empty view and hides the bar. A load-more with
     * none leaves the list untouched. For example, a refresh returning 3 cards shows 3, and a
     * following load-more returning 2 shows 5.
     */
    private void setSuccessDataView(final boolean isRefresh, final BankListDto result) {
        currentPage++;
        int count = result == null ? 0 : result.getBankCards().size();
        mHasMore = false;
        if (count > 0) {
            if (isRefresh) {
                mBankCardAdapter.setNewData(result.getBankCards());
            } else {
                mBankCardAdapter.addData(result.getBankCards());
            }
            mAddBankCard.setVisibility(View.VISIBLE);
        } else if (isRefresh) {
            mAdapterHelper.noData();
            mAddBankCard.setVisibility(View.GONE);
        }

        // Passes the has-more flag, which was reset to false above for this response.
        if (mAdapterHelper != null) mAdapterHelper.setLoadSate(mHasMore);
    }

    /**
     * A refresh failure stops the spinner, shows the error view (its reload refreshes) and hides
     * the add-card bar. A load-more failure only marks the adapter's footer as failed.
     */
    private void setFailedView(final boolean isRefresh) {
        if (isRefresh) {
            mSwipeRefresh.setRefreshing(false);
            mBankCardAdapter.setEnableLoadMore(true);
            if (mAdapterHelper != null) {
                mAdapterHelper.loadError();
                mAddBankCard.setVisibility(View.GONE);
            }
        } else {
            mBankCardAdapter.loadMoreFail();
        }
    }

    /**
     * The back and add-card views are wired here by the binding class and told apart by view id.
     */
    @OnClick({R.id.ll_go_back, R.id.tv_add_bank_card})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_go_back) {
            finish();
        }else if (id == R.id.tv_add_bank_card) {
            addBankCard();
        }
    }

    /**
     * Opens the SDK's add-card flow with the application's ticket key. Only the success callback
     * reloads the list.
     */
    private void addBankCard() {
        HMPaySDK.addBankCard(NewApplication.instance.getTicketKey(), new AddCardCallBack() {
            @Override
            public void onAddCardFailed(String failReason) {}

            @Override
            public void onAddCardSuccess(com.belviro.paylibrary.data.binding.BankCardVo bankCardVo) {
                fetchData(true);
            }
        });
    }


    //eventbus接收银行卡列表更新的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBankListEvent(EBCommEvent.UpdateDataEvent event) {
        // Delivered on the main thread. BankInfoActivity posts this event after a successful
        // unbind, so the removed card drops out of the list.
        fetchData(true);
    }

    /**
     * onUpdateBankListEvent receives events only while this returns true.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}
