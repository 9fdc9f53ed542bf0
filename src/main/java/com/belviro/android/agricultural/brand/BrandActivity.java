/*
 * Shows a paged list of brand goods for the current area layer, under a header whose image depends
 * on the area level and a countdown to the next list update. initViews builds the presenter, the
 * cart helper, the list and pull-to-refresh, and the auto-refresh then calls getListData. Its
 * result reaches setListData, which fills the adapter and, on a refresh, restarts the countdown
 * runnable on the shared main-thread Handler. Vote, endorse and add-to-cart buttons in each row
 * require login and change the row's bean in place before rebinding. The cart badge is loaded in
 * initDatas and reloaded on each cart-update event.
 */
package com.belviro.android.agricultural.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.ShopCartUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.KQBeanUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.IntegerResponseListener;
import com.belviro.android.widget.BottomBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shopping_cart)
    BottomBarView ivShoppingCart;

    private BrandAdapter brandAdapter;
    private CommonAdapterHelper commonAdapterHelper;
    private BrandPresenter brandPresenter;

    private ShopCartUtils mShopCartUtils;

    /**
     * Rows requested per page; setListData compares the returned row count against it to decide
     * whether another page exists.
     */
    private int pageSize = 15;
    /**
     * Next page to request; reset to 1 on refresh and advanced only after a full page arrives.
     */
    private int pageNo = 1;
    private ImageView imgHead;
    /**
     * Header views found in addHeaderView; tvTime is written by the countdown runnable every
     * second.
     */
    private TextView tvTime;

    /**
     * Main-thread handler shared by the countdown and the delayed load-more, so onDestroy can
     * cancel both with one call.
     */
    private Handler mHandler = new Handler();
    /**
     * Ticks once a second: with leftTime 2 it shows 1 and reposts itself, and on the next tick
     * leftTime reaches 0 and a full refresh runs instead. The countdown only starts again when
     * that refresh succeeds, because setListData is the place that posts the runnable again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            leftTime -= 1;
            if (leftTime > 0) {
                tvTime.setText(formatLongToTimeStr(leftTime));
                mHandler.postDelayed(this, 1000);
            }else {
                getListData(true);
            }
        }
    };

    /**
     * Starts the screen with no extras; the area it lists is read from NewApplication's state.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BrandActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initViews() {
        brandPresenter = new BrandPresenter();
        mShopCartUtils = new ShopCartUtils(this);
        tvTitle.setText("品牌建设");
        // initRecyclerView must run before initSmartRefresh, because the refresh it schedules
        // fills brandAdapter and writes to tvTime, and both are created here.
        initRecyclerView();
        initSmartRefresh();
    }

    /**
     * Opts in to EventBus; onShopCartUpdateEvent below is the subscriber that needs it.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initRecyclerView() {
        // Starts empty; rows arrive through setNewData or addData in setListData.
        brandAdapter = new BrandAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commonAdapterHelper = new CommonAdapterHelper.Builder(this).setRecyclerView(recyclerView, linearLayoutManager)
                .setAdapter(brandAdapter)
                .setNoDataView(R.layout.layout_empty_expand_contacts)
                .build();
        // The header is added once here, so every data row sits one layout position below its list
        // index, which BrandAdapter's rank badge relies on.
        addHeaderView();
        brandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // All three row buttons need a logged-in user; without one a tap just opens the
                // login screen.
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(BrandActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The bean is the same object the adapter holds, so the vote and endorse callbacks
                // can change it and then simply rebind.
                BrandVo.ResInfoBean.DataBean datas = (BrandVo.ResInfoBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_endorsements:
                        brandEndorsement(datas.getId(), datas);
                        break;
                    case R.id.tv_votes:
                        brandVote(datas.getId(), datas.getAreaLayer(), datas);
                        break;
                    case R.id.iv_buys:
                        mShopCartUtils.initPop(view);
                        mShopCartUtils.addToShopCart(datas.getId());
                        break;
                }
            }
        });
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the detail page needs no login check, unlike the row's buttons.
                BrandVo.ResInfoBean.DataBean datas = (BrandVo.ResInfoBean.DataBean) adapter.getData().get(position);
                GoodsDetailActivity.start(BrandActivity.this, datas.getId(), 0, "npsc");
            }
        });
    }

    private void initSmartRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListData(true);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits 200 ms before requesting the next page; posting through mHandler
                // lets onDestroy cancel it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListData(false);
                    }
                },200);
            }
        });
        smartRefresh.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull up, not automatically at the end of the list.
        smartRefresh.setEnableAutoLoadMore(false);
        // Triggers the first onRefresh after 200 ms, which is what loads the first page.
        smartRefresh.autoRefresh(200);
    }

    private void addHeaderView() {
        View head = LayoutInflater.from(this).inflate(R.layout.brand_headlayout,null);
        imgHead = head.findViewById(R.id.img_brand);
        tvTime = head.findViewById(R.id.tv_time_brand);
        // Levels 3, 4 and 5 each get their own banner image; any other level hides the image,
        // leaving only the countdown text.
        int level = KQBeanUtils.getLevel(NewApplication.instance.getAreaEntity().getLayer());
        switch (level){
            case 3:
                imgHead.setImageResource(R.mipmap.brand_county);
                break;
            case 4:
                imgHead.setImageResource(R.mipmap.brand_town);
                break;
            case 5:
                imgHead.setImageResource(R.mipmap.brand_village);
                break;
            default:
                imgHead.setVisibility(View.GONE);
                break;
        }
        brandAdapter.addHeaderView(head);
    }

    @Override
    protected void initDatas() {
        // A failed count request shows 0 on the badge.
        ShopCartUtils.getGoodsCounts(new IntegerResponseListener() {
            @Override
            public void onSuccess(Integer count) {
                setCartCount(count);
            }

            @Override
            public void onFail(Object obj) {
                setCartCount(0);
            }
        });
    }

    /**
     * 设置购物车数量
     *
     * @param count
     */
    private void setCartCount(Integer count) {
        // Skips the update when the result arrives after the screen began finishing; a null count
        // shows as 0.
        if (isFinishing()) return;
        ivShoppingCart.setMessageCount(count == null ? 0 : count);
    }

    private void getListData(boolean isRefresh) {
        // A refresh restarts paging, while load-more reuses pageNo as advanced by the last full
        // page.
        if (isRefresh) pageNo = 1;
        brandPresenter.getBrandList(NewApplication.instance.getAreaEntity().getLayer(),pageSize, pageNo,
                new BeanResponseListener<BrandVo>() {
                    @Override
                    public void onSuccess(BrandVo data) {
                        // Both indicators are closed whichever action started the request.
                        smartRefresh.finishRefresh(true);
                        smartRefresh.finishLoadMore(true);
                        setListData(data,isRefresh);
                    }

                    @Override
                    public void onFail(Object obj) {
                        smartRefresh.finishRefresh(false);
                        smartRefresh.finishLoadMore(false);
                        ToastTools.showShort((String) obj);
                        // The empty view is shown only for a failed refresh with nothing already
                        // listed; a failed load-more keeps the existing rows.
                        if (isRefresh && brandAdapter.getData().size() == 0) {
                            commonAdapterHelper.noData();
                        }
                    }
                });
    }

    /**
     * Seconds until the next automatic refresh, set from the response's diffSecond on each refresh
     * and decremented by runnable.
     */
    long leftTime;

    private void setListData(BrandVo data, boolean isRefresh) {
        if (isRefresh) {
            // Removing before posting keeps a single countdown running when refreshes repeat.
            mHandler.removeCallbacks(runnable);
            leftTime = data.getResInfo().getDiffSecond();
            mHandler.postDelayed(runnable,1000);
        }
        if (data.getResInfo().getData() != null && data.getResInfo().getData().size() != 0) {
            // Integer division gives 1 only for a full page: with pageSize 15, 15 rows give 1
            // (advance pageNo, keep load-more) and 14 rows give 0 (no more pages).
            int pageCount = data.getResInfo().getData().size() / pageSize;
            if (pageCount > 0) {
                pageNo++;
                smartRefresh.setEnableLoadMore(true);
            }else {
                smartRefresh.setEnableLoadMore(false);
            }
            if (isRefresh){
                brandAdapter.setNewData(data.getResInfo().getData());
            }else {
                brandAdapter.addData(data.getResInfo().getData());
            }
        }else {
            // An empty page ends paging; on a refresh it also clears the old rows and shows the
            // empty view.
            smartRefresh.setEnableLoadMore(false);
            if (isRefresh) {
                brandAdapter.setNewData(null);
                commonAdapterHelper.noData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears both the countdown and any pending load-more so neither touches views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Formats a count of seconds as hours and minutes and drops the leftover seconds: 3725 gives
     * minute 62 and second 5, then hour 1 and minute 2, and the two numbers are shown in bold.
     */
    public SpannableString formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        // The helper strings are successive prefixes of strtime, so their lengths mark where each
        // number starts and ends: the hour digits run from the fixed prefix's end to strhour's
        // end, and the minute digits run from strhours' end to strminute's end.
        String strtime = "距离下次更新" + hour + "小时" + minute + "分";
        String strhour = "距离下次更新" + hour;
        String strhours = strhour + "小时";
        String strminute = strhours + minute;
        SpannableString spannableString = new SpannableString(strtime);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), strhours.length(), strminute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), "距离下次更新".length(), strhour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 跳转到购物车
     */
    private void jumpToCart() {
        // The cart needs a logged-in user; without one the user is sent to login.
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, MainMarketActivity.class);
        intent.putExtra("pageNum", 3);
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_shopping_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shopping_cart:
                jumpToCart();
                break;
        }
    }

    private void brandVote(int typesId, String areaLayer, BrandVo.ResInfoBean.DataBean data) {
        brandPresenter.vote(typesId, areaLayer, new BeanResponseListener<VoteVo>() {
            @Override
            public void onSuccess(VoteVo result) {
                // State 0 means success, and the count is raised locally instead of reloading the
                // list: 7 votes become 8, and the rebind shows the disabled voted button.
                if (result.getState() == 0) {
                    data.setVoteState(1);
                    int voteCount = data.getVoteCount();
                    voteCount += 1;
                    data.setVoteCount(voteCount);
                    brandAdapter.notifyDataSetChanged();
                } else {
                    ToastTools.showShort(result.getStateInfo());
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastTools.showShort((String) obj);
            }
        });
    }

    private void brandEndorsement(int typesId, BrandVo.ResInfoBean.DataBean data) {
        brandPresenter.endorsement(typesId, new BeanResponseListener<EndorsementVo>() {
            @Override
            public void onSuccess(EndorsementVo result) {
                if (result.getState() == 0) {
                    data.setLikeState(1);
                    // The returned head-picture list replaces the row's list only when it is
                    // non-empty; otherwise the old avatars stay.
                    if (result.getResInfo() != null && result.getResInfo().size() > 0) {
                        data.setLikeHeadPic(result.getResInfo());
                    }
                    brandAdapter.notifyDataSetChanged();
                } else {
                    ToastTools.showShort(result.getStateInfo());
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastTools.showShort((String) obj);
            }
        });
    }

    /**
     * 刷新购物车
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartUpdateEvent(EBCommEvent.UpdateShopCartEvent messageEvent) {
        // Ignores events that arrive while finishing; otherwise it reloads the badge count through
        // initDatas.
        if (isFinishing()) return;
        initDatas();
    }
}
