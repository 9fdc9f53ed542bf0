/*
 * Runs a paged contact search. The user types a query and presses the keyboard search action,
 * which asks the presenter for page 1; swiping up asks for the next page. The presenter answers
 * through searchContactsSuccess or searchContactsFail, which fill a three-column grid and let a
 * CommonAdapterHelper switch between loading, empty and load-more states. currentPage records the
 * last page requested and is stepped back when a later page fails. Card events received over
 * EventBus replace or remove matching entries in the displayed list.
 */
package com.belviro.android.hmt.card;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.hmt.adapter.IndexLocalFriendsAdapter;
import com.belviro.android.hmt.entity.IndexConnectionsEntity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.presenter.ExpandContactsContract;
import com.belviro.android.hmt.presenter.ExpandContactsPresenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View, but only the search callbacks do work; the index, weather and
 * contacts-more callbacks are left empty here.
 */
public class SearchMoreExpandContactsActivity extends BaseActivity<ExpandContactsContract.Presenter> implements ExpandContactsContract.View {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_local_friends)
    RecyclerView mRvLocalFriends;
    /**
     * Holds the SelfCard list shown in the grid; item clicks and card events both index into its
     * data list.
     */
    private IndexLocalFriendsAdapter mIndexLocalFriendsAdapter;
    /**
     * Wraps the RecyclerView and adapter and drives its loading, no-data and load-more state.
     */
    private CommonAdapterHelper mHelper;
    /**
     * Last page number requested: reset to 1 for a new search, increased before each load-more
     * request, decreased again when that request fails.
     */
    int currentPage = 1;
    /**
     * A page that comes back with exactly this many items is taken as a sign that another page may
     * exist.
     */
    int pageSize = 15;

    /**
     * Passes the layer string as the "layer" extra; initViews reads it back and every search sends
     * it to the presenter.
     */
    public static void start(Context context,String layer) {
        Intent starter = new Intent(context, SearchMoreExpandContactsActivity.class);
        starter.putExtra("layer",layer);
        context.startActivity(starter);
    }

    private String mLayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_expand_contacts_search;
    }

    @Override
    protected void initViews() {
        // The presenter object is not stored here; mPresenter is assigned only in setPresenter,
        // and search depends on that assignment having happened.
        new ExpandContactsPresenter(this);
        mLayer = getIntent().getStringExtra("layer");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        mIndexLocalFriendsAdapter = new IndexLocalFriendsAdapter(this);
        // Three columns of spacing, to match the span count of 3 set just above.
        mRvLocalFriends.addItemDecoration(new SpaceItemDecoration(3,40,true));


        mHelper = new CommonAdapterHelper.Builder(this).setRecyclerView(mRvLocalFriends,gridLayoutManager)
                .setAdapter(mIndexLocalFriendsAdapter)
                .setNoDataView(R.layout.layout_empty_expand_contacts)
                .build();

        // Both gestures start disabled; load-more is enabled only in searchContactsSuccess, after
        // a full page has arrived.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                search(false);
            }
        });
        mRvLocalFriends.setNestedScrollingEnabled(true);

        mIndexLocalFriendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfCard selfCard = mIndexLocalFriendsAdapter.getData().get(position);
                // Taps within 500 ms are ignored, so one tap cannot open two detail screens.
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }
                // A card without an id is opened as a group member detail by user name; a card
                // with an id opens SelfCardDetailActivity.
                if(selfCard.getId() == null){
                    //跳转到指定页面
                    ItemClickUtils.INSTANCE.showGroupMemberDetail(SearchMoreExpandContactsActivity.this, selfCard.getUserName());
                }else{
                    SelfCardDetailActivity.start(SearchMoreExpandContactsActivity.this,selfCard.getId());
                }
            }
        });
    }

    /**
     * Blank input shows a prompt and finishes any pending load-more, so the footer does not keep
     * spinning. A refresh clears the list, shows the loading state and requests page 1. Otherwise
     * currentPage is incremented first, so after page 2 a load-more requests page 3.
     */
    private void search(boolean isRefresh) {
        String searchValue = mEtSearch.getText().toString().trim();
        if (searchValue.equals("")){
            Toast.makeText(SearchMoreExpandContactsActivity.this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        if(isRefresh){
            mIndexLocalFriendsAdapter.setNewData(null);
            mHelper.loading();
            currentPage = 1;
        }
        mPresenter.searchLocalFriends(searchValue,mLayer,isRefresh ? currentPage:++currentPage,pageSize);
    }

    @Override
    protected void initDatas() {
        // Keeps emoji from being typed into the query.
        InputFilter[] filters = {EmojiFilters.getFilter(this)};
        mEtSearch.setFilters(filters);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a new search; returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //回车搜索
                    search(true);
                }
                return false;
            }
        });
    }

    @Override
    public void setPresenter(ExpandContactsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports inactive once the activity is finishing.
        return !isFinishing();
    }

    /**
     * Only the cancel text has a case here, and it closes the screen; a click on the search field
     * reaches this method but does nothing.
     */
    @OnClick({R.id.et_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void getIndexDatasSuccess(IndexConnectionsEntity entity) {

    }

    @Override
    public void getIndexDatasFail(String errorMsg) {

    }

    @Override
    public void getWeatherSuccess(WeatherEntity.CityWeatherInfo entity) {

    }

    @Override
    public void getWeatherFail(String errorMsg) {

    }

    @Override
    public void getContactsMoreSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {

    }

    @Override
    public void getContactsMoreFail(String errorMsg) {

    }

    /**
     * 搜索联系人成功
     */
    @Override
    public void searchContactsSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {
        // The callback expects a non-null list. Load-more is allowed only when the page is full:
        // 15 items enable it, while 14 disable it. An empty first page shows the no-data view. An
        // empty later page leaves the list as it is.
        hideSoftInputViewNew();
        boolean loadMore = false;
        if(selfCardsBeans.size() == pageSize){
            loadMore = true;
        }

        if (mHelper != null) {
            mHelper.setLoadSate(loadMore);
        }
        mSmartRefreshLayout.setEnableLoadMore(loadMore);
        mSmartRefreshLayout.finishLoadMore();

        if (selfCardsBeans.size() == 0) {//没有搜索到数据
            if (!isLoadMore)
                mHelper.noData();
            return;
        }
        if (isLoadMore) {
            mIndexLocalFriendsAdapter.addData(selfCardsBeans);
        } else {
            mIndexLocalFriendsAdapter.setNewData(selfCardsBeans);
        }
    }

    /**
     * 搜索联系人失败
     */
    @Override
    public void searchContactsFail(String errorMsg) {
        hideSoftInputViewNew();
        mSmartRefreshLayout.finishLoadMore();
        // When a later page fails, the counter is rolled back so the next load-more retries the
        // same page; a failure on page 1 shows the no-data view instead.
        if (currentPage > 1) {
            currentPage--;
        } else {
            mHelper.noData();
        }
        ToastTools.showShort(errorMsg);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardEvent(CardEvent event) {
        // A card with a null id only re-runs initDatas, which reinstalls the filter and search
        // listener and leaves the list unchanged. Any other card is found with indexOf, which
        // matches by equals, and is then removed or replaced. A card that is not in the list is
        // ignored.
        if(event.getSelfCard().getId() == null){
            initDatas();
        }else{
            List<SelfCard> data = mIndexLocalFriendsAdapter.getData();
            int selfCardIndex = data.indexOf(event.getSelfCard());
            if(selfCardIndex == -1){
                return;
            }
            if(event.isDelete()){
                mIndexLocalFriendsAdapter.remove(selfCardIndex);
            }else{
                mIndexLocalFriendsAdapter.setData(selfCardIndex,event.getSelfCard());
            }
        }
    }
}
