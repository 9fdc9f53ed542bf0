/*
 * Shows a paged, three-column grid of contact cards for the "layer" string passed in the launching
 * intent. initDatas asks the presenter for page 1, and results come back through
 * getContactsMoreSuccess or getContactsMoreFail, which fill or extend the adapter and turn
 * load-more on or off. A second presenter fetches the user's own card on every resume, and that
 * card decides where the send-card button leads. Sticky card events from EventBus reload the list,
 * or replace or remove a single row. A collapsing app bar swaps the large title for a compact
 * search bar.
 */
package com.belviro.android.hmt.card;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.adapter.IndexLocalFriendsAdapter;
import com.belviro.android.hmt.entity.IndexConnectionsEntity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.presenter.ExpandContactsContract;
import com.belviro.android.hmt.presenter.ExpandContactsPresenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.entity.BusinessCardEntity;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.news.presenter.BusinessCardContract;
import com.belviro.android.news.presenter.BusinessCardPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreExpandContactsActivity extends BaseActivity<ExpandContactsContract.Presenter> implements ExpandContactsContract.View {
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.tv_title_expand)
    TextView mTvTitle;
    @BindView(R.id.iv_title_search)
    ImageView mIvTitleSearch;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_local_friends)
    RecyclerView mRvLocalFriends;

    @BindDimen(R.dimen.dimen15)
    int dimen15;
    @BindDimen(R.dimen.dimen6)
    int dimen6;

    private IndexLocalFriendsAdapter mIndexLocalFriendsAdapter;
    private CommonAdapterHelper mHelper;
    private BusinessCardPresenter businessCardPresenter;
    private String mLayer;
    private SelfCard selfCard;


    /**
     * Page numbers start at 1. onLoadMore increments this before requesting, and
     * getContactsMoreFail steps it back, so it always names the last page successfully asked for.
     */
    int currentPage = 1;
    /**
     * A response with exactly this many rows is taken to mean more may follow. With 30 contacts,
     * the third request returns 0 rows, and that empty load-more leaves the list unchanged.
     */
    int pageSize = 15;

    public static void start(Context context, String layer) {
        Intent starter = new Intent(context, MoreExpandContactsActivity.class);
        starter.putExtra("layer", layer);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_expand_contacts;
    }

    @Override
    protected void initViews() {
        // The instance is not stored here; in this class mPresenter is assigned only through
        // setPresenter, and initDatas and onLoadMore depend on it being set.
        new ExpandContactsPresenter(this);

        businessCardPresenter = new BusinessCardPresenter(new BusinessCardContract.BusinessCardView() {
            @Override
            public void disposeData(BusinessCardEntity o) {
                // Stores the user's own card for the tv_send_selfcard click. It stays null until
                // the first fetch succeeds.
                selfCard = o.getSelfCard();
            }

            @Override
            public void showProgress() {
                showLoadingPop("");
            }

            @Override
            public void hideProgress() {
                hindLoadingPop();
            }

            @Override
            public void showError(Object msg) {
                Log.e("card", (String)msg);
            }
        });

        mLayer = getIntent().getStringExtra("layer");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mIndexLocalFriendsAdapter = new IndexLocalFriendsAdapter(this);
        mRvLocalFriends.addItemDecoration(new SpaceItemDecoration(3, 40, true));
        // The helper owns the recycler's loading, no-data and load-state views; loading(),
        // noData() and setLoadSate() below drive it.
        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvLocalFriends, gridLayoutManager)
                .setAdapter(mIndexLocalFriendsAdapter)
                .setNoDataView(R.layout.layout_empty_expand_contacts)
                .build();
        // Pull-to-refresh stays off. Load-more starts off and is turned on only after a full page
        // arrives.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increment means the first load-more asks for page 2.
                mPresenter.getContactsMore(mLayer, ++currentPage, pageSize);
            }
        });
        mRvLocalFriends.setNestedScrollingEnabled(true);

        mIndexLocalFriendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read before the double-click check. isFastDoubleClick is keyed by
                // position with a 500 ms window, so a second tap on the same cell within that time
                // is ignored.
                SelfCard selfCard = mIndexLocalFriendsAdapter.getData().get(position);
                if (RxViewUtils.isFastDoubleClick(position, 500)) {
                    return;
                }

                // A card without an id opens the member detail by user name; otherwise the card
                // detail opens by id.
                if (selfCard.getId() == null) {
                    ItemClickUtils.INSTANCE.showGroupMemberDetail(MoreExpandContactsActivity.this, selfCard.getUserName());
                } else {
                    SelfCardDetailActivity.start(MoreExpandContactsActivity.this, selfCard.getId());
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and minus the total scroll range when
                // fully collapsed. Offsets in between change no visibility, so the last state
                // stays.
                if (verticalOffset == 0) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mRlTitle.setVisibility(View.GONE);
                    mIvBack.setImageResource(R.mipmap.back_white);
                    mIvTitleSearch.setVisibility(View.GONE);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        mIvBack.setImageResource(R.mipmap.icon_back_black);
                        mTvTitle.setVisibility(View.GONE);
                        mRlTitle.setVisibility(View.VISIBLE);
                        mIvTitleSearch.setVisibility(View.VISIBLE);
                    }
                }
                // The divider fades in with the collapse; with a range of 300, an offset of -150
                // gives alpha 0.5.
                mLine.setAlpha(Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlSearch.getLayoutParams();
                layoutParams.width = mFlSearch.getMeasuredWidth();
            }
        });
    }

    @Override
    protected void initDatas() {

        // Shows the helper's loading state, then requests currentPage. onUpdateCardEvent resets
        // that page to 1 before calling here.
        mHelper.loading();
        mPresenter.getContactsMore(mLayer, currentPage, pageSize);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so selfCard reflects a card created or edited on another screen
        // once the fetch returns.
        businessCardPresenter.getDataCard();
    }

    @Override
    public void setPresenter(ExpandContactsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }


    @OnClick({R.id.iv_back, R.id.rl_title, R.id.tv_send_selfcard, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_search:
            case R.id.rl_title:
                // The search bar and the collapsed title row lead to the same search screen,
                // scoped to the same layer.
                SearchMoreExpandContactsActivity.start(this, mLayer);
                break;
            case R.id.tv_send_selfcard:
                // Before the first card fetch succeeds, selfCard is null, so the tap opens
                // CardActivity instead of the detail screen.
                if (selfCard != null) {
                    SelfCardDetailActivity.start(this, selfCard.getId());
                } else {
                    CardActivity.start(this);
                }
                break;
        }
    }


    @Override
    public void getContactsMoreSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {
        boolean hasMore = false;
        // For example, 15 rows enable load-more; 7 rows disable it.
        if (selfCardsBeans.size() == pageSize) {
            hasMore = true;
        }

        if (mHelper != null) {
            mHelper.setLoadSate(hasMore);
        }

        mSmartRefreshLayout.setEnableLoadMore(hasMore);
        mSmartRefreshLayout.finishLoadMore();

        // An empty first page shows the no-data view. An empty load-more page keeps the existing
        // rows and only ends the footer.
        if (selfCardsBeans.size() == 0) {
            if (!isLoadMore) {
                mHelper.noData();
            }
            return;
        }

        // Load-more pages are appended; a first page replaces whatever the adapter held.
        if (isLoadMore) {
            mIndexLocalFriendsAdapter.addData(selfCardsBeans);
        } else {
            mIndexLocalFriendsAdapter.setNewData(selfCardsBeans);
        }
    }

    @Override
    public void getContactsMoreFail(String errorMsg) {
        // A first-page failure shows the no-data view; a load-more failure keeps the rows, ends the
        // footer and steps the page back so the next load-more asks again.
        if (currentPage > 1) {
            currentPage--;
            mSmartRefreshLayout.finishLoadMore(false);
        } else {
            mHelper.noData();
        }
        // The error is toasted in both branches.
        ToastTools.showShort(errorMsg);
    }

    /**
     * This callback and the following search, index and weather callbacks are empty, so any such
     * result delivered to this screen is dropped.
     */
    @Override
    public void searchContactsSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {

    }

    @Override
    public void searchContactsFail(String errorMsg) {

    }

    @Override
    public void getIndexDatasSuccess(IndexConnectionsEntity contactsEntity) {

    }

    @Override
    public void getIndexDatasFail(String errorMsg) {

    }

    @Override
    public void getWeatherSuccess(WeatherEntity.CityWeatherInfo cityWeatherInfo) {

    }

    @Override
    public void getWeatherFail(String errorMsg) {

    }

    /**
     * Sticky delivery hands over the last posted CardEvent when the subscriber registers, as well
     * as later ones, always on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateCardEvent(CardEvent event) {
        // An event whose card has no id triggers a full reload from page 1 instead of a row
        // update.
        if (event.getSelfCard().getId() == null) {
            currentPage = 1;
            initDatas();
            return;
        }

        List<SelfCard> data = mIndexLocalFriendsAdapter.getData();
        // Finding the row relies on SelfCard equality; a card not currently in the list is
        // ignored.
        int selfCardIndex = data.indexOf(event.getSelfCard());
        if (selfCardIndex == -1) {
            return;
        }

        // A delete removes the row; any other event replaces the row with the event's card.
        if (event.isDelete()) {
            mIndexLocalFriendsAdapter.remove(selfCardIndex);
        } else {
            mIndexLocalFriendsAdapter.setData(selfCardIndex, event.getSelfCard());
        }
    }
}
