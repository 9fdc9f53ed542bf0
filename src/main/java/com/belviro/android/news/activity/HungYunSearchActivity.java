/*
 * Runs a keyword search over stores and shows the results in a paged list, fetching more rows each
 * time the user pulls up. The search box, the load-more listener and the reload after linking a
 * store all call mPresenter.localTradeStoreList with the shared hyStoreListParams, and
 * localTradeStoreListSuccess advances its page number. Tapping a store row remembers that row in
 * hungYunAdapterVo and adapterPosition. The tapped view then decides the action: open the shop
 * page, show the join or linking dialog, open the map, or open the site page. Actions that need a
 * login first start LoginActivity, and onActivityResult resumes them.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.advertisement.dialog.CustomAlertListener;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.mall.activity.ShopWebActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.HungYunAdapter;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunVo;
import com.belviro.android.news.entity.HyStoreListParams;
import com.belviro.android.news.presenter.HungYunContract;
import com.belviro.android.news.presenter.HungYunPresenter;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 店铺搜索
 */
public class HungYunSearchActivity extends BaseActivity<HungYunContract.Presenter>
        implements HungYunContract.View, ChciStatusLisner {
    /**
     * Request codes tell onActivityResult which action to resume after a successful login: LOGINS
     * repeats the status check from the join dialog, and LOGIN reopens the linking dialog.
     */
    private static final int LOGINS = 666; // 入驻门店登入
    private static final int LOGIN = 888; // 店铺关联登入

    @BindView(R.id.hy_et_search)
    EditText hyEtSearch;
    @BindView(R.id.hy_tv_cancle)
    TextView hyTvCancle;
    @BindView(R.id.hy_recyclerView)
    RecyclerView hyRecyclerView;
    @BindView(R.id.hy_iv_delete)
    ImageView hyIvDelete;
    @BindView(R.id.hy_refresh)
    SmartRefreshLayout hyRefresh;

    /**
     * Comes from the "params" extra and is reused for every request, so the page number and search
     * key persist between searches. If the extra is missing, searchData does nothing.
     */
    private HyStoreListParams hyStoreListParams;
    protected HungYunAdapter hungYunAdapter;
    private CustomAlertDialog settledIn; // 入驻提示dialog
    protected CustomAlertDialog relation; // 店铺关联dialog
    /**
     * Set by both list click listeners before anything else runs, so the linking dialog and
     * addStoreViewSuccess act on the row that was tapped last.
     */
    private HungYunAdapterVo hungYunAdapterVo; // 店铺信息
    private ChciStatusPresenter chciStatusPresenter; // 开通判断
    private int adapterPosition; // 增加浏览数刷新条目

    /**
     * The params travel as a Serializable extra under "params", the same key initViews reads them
     * back with.
     */
    public static void start(Context context, HyStoreListParams hyStoreListParams) {
        Intent intent = new Intent(context, HungYunSearchActivity.class);
        intent.putExtra("params", hyStoreListParams);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hung_yun_search;
    }

    @Override
    protected void initViews() {
        // The returned reference is discarded; mPresenter is assigned through setPresenter, not
        // from this line.
        new HungYunPresenter(this);
        chciStatusPresenter = new ChciStatusPresenter(this, this);
        hyStoreListParams = (HyStoreListParams)getIntent().getSerializableExtra("params");
        initDialog();
        initClick();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 加载
     */
    private void initRefreshLayout() {
        // Requests the next page with isFirst false so results are appended. The page number was
        // already advanced by the previous successful full page.
        hyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.localTradeStoreList(hyStoreListParams,false);
            }
        });
        // Pull-to-refresh is off and auto load is off, so further pages are fetched only by an
        // explicit pull-up. Load-more is switched back off when a page comes back short or empty.
        hyRefresh.setEnableRefresh(false);
        hyRefresh.setEnableLoadMore(true);
        hyRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * 设置点击
     */
    private void initClick(){
        // The cancel view closes the screen; aviodDoubleClick wraps the click so rapid repeated
        // taps are routed through it.
        RxViewUtils.aviodDoubleClick(hyTvCancle, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // Clearing empties both the text and the adapter's list, but hyStoreListParams keeps its
        // old page number and key until the next search.
        RxViewUtils.aviodDoubleClick(hyIvDelete, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hyEtSearch.setText("");
                hungYunAdapter.setNewData(null);
            }
        });
        // The input is capped at 50 characters, and EmojiFilters runs first.
        hyEtSearch.setFilters(new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(50)});
        hyEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Blank input after trimming shows a toast and
                // consumes the event by returning true; a real search still returns false and lets
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideSoftInputViewNew(); // 隐藏键盘
                    String search = hyEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        ToastTools.show(HungYunSearchActivity.this,"请输入店铺名称搜索");
                        return true;
                    }
                    searchData(search);
                }
                return false;
            }
        });
    }

    /**
     * 入驻申请
     */
    private void initDialog() {
        // The confirm button of the join dialog checks the login first. When logged in, it shows a
        // loading popup and asks chciStatusPresenter for the store status; otherwise it starts
        // LoginActivity with LOGINS. The dialog is dismissed in both cases.
        settledIn = new CustomAlertDialog.Builder(this).setTitle("哇，该店无人，申请入驻")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settledIn.dismiss();
                    }
                }).setRightButtonColor(Color.parseColor("#FF2F19"))
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NewApplication.instance.isLogin()) {
                            showLoadingPop("");
                            chciStatusPresenter.getHungYunChciStaus();  // 判断有没有开通店铺
                        }else{
                            startActivityForResult(new Intent(HungYunSearchActivity.this, LoginActivity.class), LOGINS);
                        }
                        settledIn.dismiss();
                    }
                }).cerat();

        // 申请关联
        relation = new CustomAlertDialog.Builder(this).setTitle("店铺关联")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relation.dismiss();
                    }
                }).setRightButtonColor(Color.parseColor("#FF2F19")).setAlertMessage()
                .setAlertLl("请输入云号")
                .setRightButtonClick(
                        new CustomAlertListener() {
                            @Override
                            public void submitRight(String value) {
                                // An empty value returns without dismissing, so the dialog stays
                                // open for another try. Otherwise it links the last-tapped store's
                                // id with the entered value.
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                mPresenter.connectStore(hungYunAdapterVo.getId(), value); // 申请关联
                                relation.dismiss();
                            }
                        }).buider();
    }

    /**
     * 店铺列表
     */
    private void initRecyclerView(){
        hungYunAdapter = new HungYunAdapter();
        hyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hyRecyclerView.setAdapter(hungYunAdapter);
        hungYunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of item type 1 are treated as stores and cast to HungYunAdapterVo;
                // taps on any other row type are ignored.
                BaseMultiItem baseMultiItem = hungYunAdapter.getData().get(position);
                if (baseMultiItem.getItemType() != 1)
                    return;
                hungYunAdapterVo = (HungYunAdapterVo) baseMultiItem;
                adapterPosition = position;
                // A row tap only acts on stores that are not online, by offering the join dialog.
                // For online stores, a row tap does nothing here.
                if (!hungYunAdapterVo.isOnLine()) {
                    settledIn.show();
                }
            }
        });
        hungYunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                BaseMultiItem baseMultiItem = hungYunAdapter.getData().get(position);
                if (baseMultiItem.getItemType() != 1)
                    return;
                hungYunAdapterVo = (HungYunAdapterVo) baseMultiItem;
                adapterPosition = position;
                // Every child click on a store row first reports a view increment, whichever child
                // was hit, even for navigation that later returns early. The reply updates the row
                // at adapterPosition.
                mPresenter.addStoreView(hungYunAdapterVo.getId()); // 增加店铺点击浏览数
                switch (view.getId()) {
                    case R.id.hy_store_image:
                    case R.id.hy_store_name:
                    case R.id.hy_store_shop:  // 进店逛逛
                        // Online stores open their shop page by user name; offline ones get the
                        // join dialog instead.
                        if (hungYunAdapterVo.isOnLine())
                            ShopWebActivity.start(HungYunSearchActivity.this, hungYunAdapterVo.getUserName());
                        else
                            settledIn.show();
                        break;
                    case R.id.hy_store_relation: // 店铺关联
                        // Without a login, LoginActivity is started with LOGIN, and a successful
                        // return shows this same dialog from onActivityResult.
                        if (NewApplication.instance.isLogin()) {
                            relation.show();
                        } else {
                            Intent loIntent = new Intent(HungYunSearchActivity.this, LoginActivity.class);
                            startActivityForResult(loIntent, LOGIN);
                        }
                        break;
                    case R.id.hy_store_navigation: // 店铺导航
                        Double lat = hungYunAdapterVo.getDimension();
                        Double lon = hungYunAdapterVo.getLongitude();
                        // With either coordinate missing, nothing opens and no message is shown.
                        if (lat == null || lon == null) {
                            return;
                        }
                        // The address is passed as the map screen's title.
                        Intent goIntent = new Intent(HungYunSearchActivity.this, ShowLocationActivity.class);
                        goIntent.putExtra("lat", lat);
                        goIntent.putExtra("lon", lon);
                        goIntent.putExtra("title",hungYunAdapterVo.getAddress());
                        startActivity(goIntent);
                        break;
                    case R.id.hy_store_website: // 我的站点
                        Intent mIntent = new Intent(HungYunSearchActivity.this,MyCloudActivity.class);
                        mIntent.putExtra("uName",hungYunAdapterVo.getUserName());
                        startActivity(mIntent);
                        break;

                }
            }
        });
    }

    /**
     * 空数据
     */
    private void setEmpty() {
        // Clears the list, then shows an empty layout whose action view is hidden, so the empty
        // state offers no retry button.
        hungYunAdapter.setNewData(null);
        View emptyView = View.inflate(this, R.layout.empty_collect_search_store_layout, null);
        View loadData = emptyView.findViewById(R.id.click_next_action);
        loadData.setVisibility(View.GONE);
        hungYunAdapter.setEmptyView(emptyView);
    }

    /**
     * 搜索数据
     */
    private void searchData(String keyword){
        // A new search always restarts at page 1 with isFirst true, so the results replace the
        // current list instead of being appended.
        if (hyStoreListParams != null) {
            hyStoreListParams.setPageNum(1); // 页数
            hyStoreListParams.setSearchKey(keyword);
            mPresenter.localTradeStoreList(hyStoreListParams,true);
        }
    }

    @Override
    public void setPresenter(HungYunContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports the view as inactive as soon as the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void localTradeStoreListSuccess(HungYunVo hungYunVo,boolean isFirst) {
        // The load-more indicator is stopped before the result is inspected, so it never stays
        // spinning after a reply.
        hyRefresh.finishLoadMore(true); // 结束刷新
        List list = hungYunVo.getStoreList();
        // The market-promoter flag from every page, not only the first, is applied to the adapter.
        hungYunAdapter.setMarketPromoter(hungYunVo.isMarketPromoter());
        // An empty first page shows the empty view, while an empty later page just keeps the rows
        // already shown. Either way, load-more is disabled.
        if (list == null || list.size() == 0) {
            if (isFirst)
                setEmpty();
            hyRefresh.setEnableLoadMore(false);
        } else {
            if (isFirst)
                hungYunAdapter.setNewData(list);
            else
                hungYunAdapter.addData(list);
            // A page with 30 or more rows counts as full. For example, 30 rows on page 1 set
            // pageNum to 2 and keep load-more on, and 12 rows on page 2 turn it off while pageNum
            // stays 2. Because the page only advances here, a failed load retries the same page.
            if (list.size() >= 30) {
                hyStoreListParams.setPageNum(hyStoreListParams.getPageNum()+1); // 页数
                hyRefresh.setEnableLoadMore(true);
            } else {
                hyRefresh.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void localTradeStoreListFail(String error) {
        // The page number is left unchanged, so the next pull-up asks for the same page again.
        hyRefresh.finishLoadMore(true); // 结束刷新
        ToastTools.show(this,error);
    }

    @Override
    public void addStoreViewSuccess(int views) {
        // Updates the remembered row's count and redraws only that position, passing the item as
        // the change payload.
        hungYunAdapterVo.setViews(views); // 更新浏览量
        hungYunAdapter.notifyItemChanged(adapterPosition, hungYunAdapterVo);
    }

    @Override
    public void addStoreViewFail(String error) {
        ToastTools.show(this,error);
    }

    @Override
    public void connectStoreSuccess() {
        // After a successful link, the search reloads from page 1 and replaces the list, so the
        // linked store's new state is fetched.
        hyStoreListParams.setPageNum(1); // 页数
        mPresenter.localTradeStoreList(hyStoreListParams,true);
    }

    @Override
    public void connectStoreFail(String error) {
        ToastTools.show(this,error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the pending action dropped.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case LOGIN:
                relation.show();
                break;
            case LOGINS:
                showLoadingPop("");
                chciStatusPresenter.getHungYunChciStaus();
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Closes the loading popup that showLoadingPop opened before the status check.
        hindLoadingPop();
    }
}
