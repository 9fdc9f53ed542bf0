/*
 * Shows the contacts screen for the currently selected area: a three-column grid of local friends'
 * cards, a horizontally paged row of recommended cards with dot indicators, and the area's weather
 * and member count. initViews builds the lists and reads the area layer from the application's
 * area entity. initDatas then asks the presenter for weather and index data, and the presenter
 * reports back through the success and fail callbacks. Picking a new area, a card update event or
 * a group switch event reloads the lists. Entering the area chat may first pass through a status
 * check.
 */
package com.belviro.android.hmt.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.hmt.adapter.IndexLocalFriendsAdapter;
import com.belviro.android.hmt.adapter.RvDotsAdapter;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.IndexConnectionsEntity;
import com.belviro.android.hmt.entity.RvDotVo;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.presenter.ExpandContactsContract;
import com.belviro.android.hmt.presenter.ExpandContactsPresenter;
import com.belviro.android.hmt.util.ChciStatueUtil;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.android.tradecircle.utils.SpaceItemDecorationLinear;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.kotlin.sign_in.vo.CollectionCardStickyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of ExpandContactsContract; mPresenter is assigned only through
 * setPresenter.
 */
public class ExpandContactsActivity extends BaseActivity<ExpandContactsContract.Presenter> implements ExpandContactsContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_local_friends)
    RecyclerView mRvLocalFriends;
    @BindView(R.id.rv_recommand)
    RecyclerView mRvRecommand;
    @BindView(R.id.rv_dots)
    RecyclerView mRvRecommandDots;
    @BindView(R.id.tv_local_friends_more)
    TextView mTvMoreLocalFriend;
    /**
     * ButterKnife fills these dimension and drawable fields from resources rather than from layout
     * views.
     */
    @BindDimen(R.dimen.dimen15)
    int dimen15;
    @BindDimen(R.dimen.dimen8)
    int dimen8;
    @BindDimen(R.dimen.dimen200)
    int dimen200;
    @BindDrawable(R.mipmap.icon_area_location)
    Drawable locationIcon;
    @BindDrawable(R.mipmap.icon_area_arrow)
    Drawable locationArrow;
    @BindView(R.id.tv_area_name)
    TextView mTvAreaName;
    @BindView(R.id.tv_area_weather)
    TextView mTvAreaWeather;
    @BindView(R.id.tv_area_temperture)
    TextView mTvAreaTemperture;
    @BindView(R.id.iv_area_bg)
    ImageView mIvAreaBg;
    @BindView(R.id.tv_business_area_peoples)
    TextView mTvBusinessAreaPeoples;
    private boolean isSmallToBig =true;
    private boolean isBigToSmall =false;
    private int lastValue=-1;
    /**
     * Display name of the current area; it is replaced after a manual area change and passed to
     * the chat as the group name.
     */
    private String addressName;
    private IndexLocalFriendsAdapter mIndexLocalFriendsAdapter;
    private IndexLocalFriendsAdapter mRecommandCardsAdapter;
    private CommonAdapterHelper mHelper;
    private CommonAdapterHelper mRecommandHelper;
    /**
     * Layer of the current area, used as the key for the weather, index and more-contacts requests
     * and as the chat group id.
     */
    private String mDataKqLayer;
    private int mCurrentPage=-1;
    private RvDotsAdapter mDotsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPagerSnapHelper mMyPagerSnapHelper;
    private ChciStatueUtil mChciStatueUtil;
    /**
     * Set from a sticky CollectionCardStickyEvent and forwarded to the card detail screen; it
     * stays null if no such event arrived.
     */
    private String mItemUnique;

    public static void start(Context context) {
        Intent starter = new Intent(context, ExpandContactsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expand_contacts;
    }

    @Override
    protected void initViews() {
        // The presenter is not stored here, and mPresenter is only assigned in setPresenter;
        // initDatas depends on that assignment before it makes any requests.
        new ExpandContactsPresenter(this);
        // setCompoundDrawables draws nothing unless each drawable has bounds, so both are sized to
        // their minimum width and height first.
        locationIcon.setBounds(0, 0, locationIcon.getMinimumWidth(), locationIcon.getMinimumHeight());
        locationArrow.setBounds(0, 0, locationArrow.getMinimumWidth(), locationArrow.getMinimumHeight());
        mTvTitle.setCompoundDrawables(locationIcon, null, locationArrow, null);
        mTvTitle.setCompoundDrawablePadding(dimen8);
        mDataKqLayer = NewApplication.instance.getAreaEntity().getLayer();

        GridLayoutManager gridLayoutManager=  new GridLayoutManager(this,3);
        mIndexLocalFriendsAdapter = new IndexLocalFriendsAdapter(this);
        mRvLocalFriends.addItemDecoration(new SpaceItemDecoration(3,40,true));
    mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvLocalFriends, gridLayoutManager)
                .setAdapter(mIndexLocalFriendsAdapter).setNoDataView(R.layout.layout_empty_expand_contacts).build();
        mRecommandCardsAdapter = new IndexLocalFriendsAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRvRecommand.addItemDecoration(new SpaceItemDecoration(3,40,true,true));
        mRecommandHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvRecommand, mLinearLayoutManager)
                .setAdapter(mRecommandCardsAdapter).setHasAnimation(false).setNoDataView(R.layout.layout_empty_expand_contacts).build();
        // Once scrolling stops, the row is aligned to the start of a page of three. For example,
        // if item 4 is the first fully visible item, pageNo is 1, the list snaps to item 3 and the
        // second dot is selected.
        mRvRecommand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    // Yields NO_POSITION (-1) when no item is completely visible; -1/3 is 0 in
                    // Java integer division, so the row then returns to the first page.
                    int itemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRvRecommand.getLayoutManager();
                    int pageNo = itemPosition/3;
                    int pagePosFirst  = pageNo*3;
                    layoutManager.scrollToPositionWithOffset(pagePosFirst,0);
                    // mDotsAdapter is assigned after this listener is attached, but it is only
                    // read once a scroll settles, after initViews has finished.
                    mDotsAdapter.setSelect(pageNo);
                }
            }
        });
        mDotsAdapter = new RvDotsAdapter(this);
        mRvRecommandDots.addItemDecoration(new SpaceItemDecorationLinear(20));
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvRecommandDots, new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false))
                .setAdapter(mDotsAdapter)
                .build();
        addressName = NewApplication.instance.getAreaEntity().getName();
        mTvTitle.setText(addressName);

        // Local friend cards open the same detail route as recommended ones but skip the
        // placeholder check, because only the recommendation list is padded.
        mIndexLocalFriendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfCard selfCard = (SelfCard) adapter.getData().get(position);
                toSelfCard(selfCard,position);
            }
        });
        mRecommandCardsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfCard selfCard = mRecommandCardsAdapter.getData().get(position);
                // Ignores the placeholder cards that were added to fill the last page.
                if (selfCard.isEmpty()){
                    return;
                }
                toSelfCard(selfCard,position);
            }
        });
        // checkTrue is the path by which a passed status check ends in jumpPageToChat.
        mChciStatueUtil = new ChciStatueUtil(new ChciStatueUtil.UserUICallback() {
            @Override
            public void checkTrue(String kqNmae, String kqLayer) {
                jumpPageToChat();
            }
        }, this);

    }
    /**
     * Sticky delivery lets an event posted before this activity subscribed still arrive; removing
     * it afterwards stops it from being delivered again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(CollectionCardStickyEvent signInStickyEvent) {
        mItemUnique = signInStickyEvent.getItemUnique();
        EventBus.getDefault().removeStickyEvent(signInStickyEvent);
    }
    private void toSelfCard(SelfCard selfCard, int position) {
        // Returns early when RxViewUtils.isFastDoubleClick(position, 500) reports a repeat, so a
        // quick double tap opens only one screen.
        if (RxViewUtils.isFastDoubleClick(position, 500)) {
            return;
        }
        // A card without an id is shown by user name as a group member detail; a card with an id
        // opens SelfCardDetailActivity with that id and mItemUnique.
        if (selfCard.getId() == null) {
            ItemClickUtils.INSTANCE.showGroupMemberDetail(ExpandContactsActivity.this, selfCard.getUserName());
        } else {
            SelfCardDetailActivity.start(ExpandContactsActivity.this, selfCard.getId(), mItemUnique);
        }
    }

    @Override
    protected void initDatas() {
        // The old values are cleared first so that the previous area's weather is not shown while
        // the new request is pending, including after an area change.
        mTvAreaName.setText(null);
        mTvAreaWeather.setText(null);
        mTvAreaTemperture.setText(null);
        mPresenter.getWeather(mDataKqLayer);
        getLocalFriends();
    }

    private void getLocalFriends() {
        // Shows the loading state; the result arrives in getIndexDatasSuccess or
        // getIndexDatasFail.
        mHelper.loading();
        mPresenter.getIndexDatas(mDataKqLayer);
    }

    @Override
    public void setPresenter(ExpandContactsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tells the presenter that the view stops being usable once finish has been called.
        return !isFinishing();
    }

    @Override
    public void getIndexDatasSuccess(IndexConnectionsEntity entity) {
        // info_background serves as both the placeholder and the error image for the header.
        ImageUtils.loadImg(this,mIvAreaBg,entity.getKqHeadUrl(),R.mipmap.info_background,R.mipmap.info_background);
        mTvBusinessAreaPeoples.setText(String.valueOf(entity.getUserCount()));
        // An empty local list shows the empty view and leaves the more link's visibility as it
        // was.
        if (entity.getSelfCards().size() == 0){
            mHelper.noData();

        }else {
            mIndexLocalFriendsAdapter.setNewData(entity.getSelfCards());
            // Six or more cards counts as having more: 6 cards show the more link, and 5 hide it.
            boolean hasMore = entity.getSelfCards().size() >= 6;
            mTvMoreLocalFriend.setVisibility(hasMore ? View.VISIBLE:View.GONE);
            if (mHelper!=null)mHelper.setLoadSate(hasMore);
        }
        if (entity.getRecommendSelfCards().size()==0){
            mRecommandHelper.noData();
        }else {
            mRecommandCardsAdapter.setNewData(entity.getRecommendSelfCards());
            //补充空view，使数量为3的倍数
            if (mRecommandCardsAdapter.getData().size()%3>0){
                for (int i = 0; i < mRecommandCardsAdapter.getData().size()%3; i++) {
                    mRecommandCardsAdapter.addData(new SelfCard(true));
                }
            }
            List<RvDotVo> dotVos = new ArrayList<>();
            // One dot per page of three, with the first dot selected: 6 cards give ceil(6/3.0) = 2
            // dots.
            int size = (int) (Math.ceil(mRecommandCardsAdapter.getData().size()/3d));
            for (int i = 0; i < size; i++) {
                dotVos.add(new RvDotVo(i==0,i));
            }
            mDotsAdapter.setNewData(dotVos);
        }
    }

    @Override
    public void getIndexDatasFail(String errorMsg) {
        // On failure only the local friends list is marked empty; the recommendation row keeps
        // whatever it was showing.
        mHelper.noData();
    }

    @Override
    public void getWeatherSuccess(WeatherEntity.CityWeatherInfo cityWeatherInfo) {
        mTvAreaName.setText(cityWeatherInfo.getCity());
        mTvAreaWeather.setText(cityWeatherInfo.getWeather());
        mTvAreaTemperture.setText(cityWeatherInfo.getTemperature() + "°");
    }

    @Override
    public void getWeatherFail(String errorMsg) {
        // On failure the weather texts are cleared to empty strings.
        mTvAreaName.setText("");
        mTvAreaWeather.setText("");
        mTvAreaTemperture.setText("");
    }

    @Override
    public void getContactsMoreSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {

    }

    @Override
    public void getContactsMoreFail(String errorMsg) {

    }

    @Override
    public void searchContactsSuccess(boolean isLoadMore, List<SelfCard> selfCardsBeans) {

    }

    @Override
    public void searchContactsFail(String errorMsg) {

    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.tv_enter_chat, R.id.tv_business_area_peoples, R.id.tv_local_friends_more,R.id.line_circle_main,R.id.tv_circle_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // Request code 0 is the code that onActivityResult checks for an area change.
                MallChangeAddressActivity.startForResultNotMall(this,0);
                break;
            case R.id.tv_enter_chat:
                checkChciAndJump(addressName,mDataKqLayer);
                break;
            // The two circle entries and the member count all open BigMallActivity.
            case R.id.line_circle_main:
            case R.id.tv_business_area_peoples:
            case R.id.tv_circle_main:
                BigMallActivity.start(this);
                break;
            case R.id.tv_local_friends_more:
                MoreExpandContactsActivity.start(this,mDataKqLayer);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed result from the area picker started with request code 0.
        if (requestCode==0&&resultCode== Activity.RESULT_OK){
            AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
            // ChangeAllArea.changAll applies the picked area with status MANUALMANUAL before the
            // local fields are updated.
            ChangeAllArea.changAll(areaEntity,EnumLocationStatus.MANUALMANUAL);
            addressName = data.getStringExtra("lastName");
            mDataKqLayer = data.getStringExtra("addressUrl");
            // The title keeps the old name if no lastName extra came back, even though the layer
            // is still replaced.
            if (addressName != null) {
                mTvTitle.setText(addressName);
            }
            //初始化本地好友
            mTvMoreLocalFriend.setVisibility(View.GONE);
            initDatas();
        }
    }

    private void checkChciAndJump(String kqNmae, String kqLayer) {
        // Only a layer equal to this fixed value goes through mChciStatueUtil's status check,
        // which reaches jumpPageToChat through the checkTrue callback. Any other layer, including
        // null, jumps to the chat directly.
        if ("bbbbbbbb".equals(kqLayer)) {
            mChciStatueUtil.checkChciStatus(kqNmae, kqLayer);
        } else {
            jumpPageToChat();
        }
    }

    public void jumpPageToChat() {
        AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
        boolean isNeedJoin = false;
        // With no saved area crowd, isNeedJoin stays false; otherwise it is true only when the
        // crowd's area layer equals the current layer.
        if (areaCrowd!=null) {
            isNeedJoin = areaCrowd.getArealayer().equals(mDataKqLayer);
        }
        // The chat opens as an area group whose id is the area layer and whose name is the area
        // name.
        Intent intent = new Intent(this, ChatActivityNew.class);
        intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
        intent.putExtra("groupName", addressName);
        intent.putExtra("groupId", mDataKqLayer);
        intent.putExtra("areaCrowd", areaCrowd);
        intent.putExtra("isNeedJoin", isNeedJoin);
        startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardEvent(CardEvent event){
        getLocalFriends();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchGroupEvent(SendMessageEvent.OnSwitchGroupEvent switchGroupEvent) {
        getLocalFriends();
    }

    @Override
    protected void onDestroy() {
        // The status util is released before the base teardown; the null check covers an activity
        // destroyed before initViews ran.
        if (mChciStatueUtil != null) {
            mChciStatueUtil.release();
        }
        super.onDestroy();
    }

    class MyPagerSnapHelper extends LinearSnapHelper {
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            View snapView = super.findSnapView(layoutManager);
            int pos = mRvRecommand.getChildAdapterPosition(snapView);
            int snapPos;
            if (pos%3>1){
                snapPos = pos/3+3;
            }else {
                snapPos = pos/3+(3-pos%3);
            }
            if (snapPos != RecyclerView.NO_POSITION) {
                View view = layoutManager.findViewByPosition(snapPos);
                return view;
            }
            return null;
        }
    }

}
