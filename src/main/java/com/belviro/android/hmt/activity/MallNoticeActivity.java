/*
 * Shows a paged, refreshable list of mall notices and opens the order, logistics, refund or shop
 * screen that a tapped notice points to. initViews builds the presenter, adapter and list helper,
 * and getListDatas asks the presenter for page pageNo of size pageSize, replacing the adapter data
 * on refresh and appending on load-more. Notices of item type 0 must pass a seller-state check
 * through the presenter before itemClickStart routes them by order step, while type 1 notices are
 * routed at once. Notices that arrive on the event bus are moved or inserted at the top, and
 * closing the screen resets the newest count for I369_NEW.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.adapter.MallNoticeAdapter;
import com.belviro.android.hmt.entity.MallNoticeVo;
import com.belviro.android.hmt.presenter.MallNoticePresenter;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.android.mall.activity.OrderDetailActivity;
import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.seller.activity.SellerOrderDetailActivity;
import com.belviro.enums.EnumNewestType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallNoticeActivity extends BaseActivity {

    /**
     * Opens the screen with no extras; everything shown is loaded once the list is set up.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MallNoticeActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MallNoticeAdapter mMallNoticeAdapter;
    private CommonAdapterHelper mHelper;
    private MallNoticePresenter mMallNoticePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_notice;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("商城通知");
        // Overrides the inherited paging size, so each request asks for 30 notices.
        pageSize = 30;
        mMallNoticePresenter = new MallNoticePresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMallNoticeAdapter = new MallNoticeAdapter();

        // The helper binds the adapter to the recycler view with a vertical, non-reversed layout
        // and supplies the empty layout that getListDatas shows through noData().
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, layoutManager)
                .setAdapter(mMallNoticeAdapter)
                .setHasFixedSize(false)
                .setNoDataView(R.layout.empty_mall_notice_layout)
                .setHasNextClick(true, R.id.tv_search).build();
    }

    @Override
    protected void initDatas() {
        mMallNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current list, which shifts whenever
                // onReciveMallNotice inserts or moves a notice.
                final MallNoticeVo mallNoticeVo = mMallNoticeAdapter.getData().get(position);

                // Item types other than 0 and 1 do nothing on tap. For type 0, navigation waits
                // for the seller-state check, and if it fails the empty onFail means the tap has
                // no effect.
                if (mallNoticeVo.getItemType() == 0) {
                    mMallNoticePresenter.checkSellerState(mallNoticeVo.getType(), new StringResponseListener() {
                        @Override
                        public void onSuccess(String result) {
                            itemClickStart(mallNoticeVo);
                        }

                        @Override
                        public void onFail(Object object) {
                        }
                    });
                } else if (mallNoticeVo.getItemType() == 1) {
                    itemClickStart(mallNoticeVo);
                }
            }


        });

        // Any child click of a row is treated as entering the store; the numeric store id is
        // passed to the shop screen as a string.
        mMallNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //进入店铺
                MallNoticeVo mallNoticeVo = mMallNoticeAdapter.getData().get(position);
                ShopFrontPageActivity.start(MallNoticeActivity.this, String.valueOf(mallNoticeVo.getStoreId()));
            }
        });
    }

    // the order step decides which page is opened
    private void itemClickStart(MallNoticeVo mallNoticeVo) {
        // Steps 0 and 1 open the seller order detail for a result with request code 0, steps 2 to
        // 4 the logistics screen, steps 5 to 7 the return or refund screen, and step 8 the buyer
        // order detail; any other step does nothing. For steps 2 to 7 the flag is true only when
        // the notice type is 0, so a type 1 notice at step 3 opens logistics with false.
        switch (mallNoticeVo.getOrderStep()) {
            case 0:
            case 1:
                Intent intent = new Intent(this, SellerOrderDetailActivity.class);
                intent.putExtra("orderId", mallNoticeVo.getOrderId());
                startActivityForResult(intent, 0);
                break;
            case 2:
            case 3:
            case 4:
                CheckLogisticsActivity.start(this, mallNoticeVo.getOrderId(), mallNoticeVo.getType() == 0);
                break;
            case 5:
            case 6:
            case 7:
                ReturnRefundActivity.start(this, mallNoticeVo.getOrderId(), mallNoticeVo.getType() == 0);
                break;
            case 8:
                // Besides the order id, the detail screen gets the store name, the notice's order
                // state under "orderType", and pageNum 0.
                Intent intent1 = new Intent(this, OrderDetailActivity.class);
                intent1.putExtra("orderId", mallNoticeVo.getOrderId());
                intent1.putExtra("storeName", mallNoticeVo.getStoreName());
                intent1.putExtra("orderType", mallNoticeVo.getOrderState());
                intent1.putExtra("pageNum", 0);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        // The base implementation runs before the request, so whatever it updates for this refresh
        // or load-more is in place when pageNo and pageSize are read.
        super.getListDatas(isRefresh);
        mMallNoticePresenter.getListData(pageNo, pageSize, new ListResponseListener<MallNoticeVo>() {
            @Override
            public void onSuccess(List<MallNoticeVo> mallNoticeVos) {
                // A response that arrives after the screen has started finishing is dropped, so
                // the adapter of a closing screen is not changed.
                if (MallNoticeActivity.this.isFinishing()) {
                    return;
                }
                // refreshResult is told of success before the list changes, even when the page is
                // empty.
                refreshResult(true, mallNoticeVos);
                // An empty page on refresh shows the empty view, while an empty page on load-more
                // leaves the list as it is. For example, a refresh returning 12 notices replaces
                // the data, and a later load-more returning none keeps those 12.
                if (mallNoticeVos.isEmpty()) {
                    if (isRefresh)
                        mHelper.noData();
                } else {
                    if (isRefresh)
                        mMallNoticeAdapter.setNewData(mallNoticeVos);
                    else
                        mMallNoticeAdapter.addData(mallNoticeVos);
                }
            }

            @Override
            public void onFail(Object object) {
                // The failure object is cast to String for the toast, so the presenter has to pass
                // a String message here.
                refreshResult(false, null);
                if (isRefresh) {
                    mHelper.noData();
                }
                ToastUtils.showShort(((String) object));
            }
        });
    }

    @OnClick({R.id.ly_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * These three flags turn on pull-to-refresh and load-more handling in the base screen.
     */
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

    /**
     * Opts into the event bus; onReciveMallNotice below is the subscriber.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveMallNotice(MallNoticeVo mallNoticeVo) {
        if (isFinishing()) {
            return;
        }

        // indexOf uses MallNoticeVo.equals, so "the same notice" means whatever that equals
        // defines.
        int position = mMallNoticeAdapter.getData().indexOf(mallNoticeVo);
        if (position > -1) {
            // A notice already at index 0 is replaced in place and redrawn with itself as payload;
            // one found at index 4 is removed and then reinserted at 0; one not found (-1) is
            // simply inserted at 0. The check below covers both the moved and the new case.
            if (position == 0) {
                mMallNoticeAdapter.getData().set(0, mallNoticeVo);
                mMallNoticeAdapter.notifyItemChanged(0, mallNoticeVo);
            } else {
                mMallNoticeAdapter.remove(position);
            }
        }

        if (position != 0) {
            mMallNoticeAdapter.addData(0, mallNoticeVo);
        }
        // Scrolls to the top so the new or updated notice can be seen.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void finish() {
        // Runs on every close through finish, including the back bar and the system back button,
        // so the count is reset however the user leaves.
        NewestLocalEventUtils.resetNewestNetCount(EnumNewestType.I369_NEW);
        super.finish();
    }
}
