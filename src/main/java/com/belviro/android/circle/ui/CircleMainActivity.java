package com.belviro.android.circle.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.android.bigbusinesscircle.view.NewMessageCenterActivity;
import com.belviro.android.circle.CircleVoContext;
import com.belviro.android.circle.contract.CircleMainContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.event.CommentEvent;
import com.belviro.android.circle.event.InputDialogDismiss;
import com.belviro.android.circle.presenter.CircleMainPresenter;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.release.GetCirclGetService;
import com.belviro.android.circle.release.InitLocalCircleEntityService;
import com.belviro.android.circle.release.PreReleaseService;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.CircleVoUtils;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.circle.widgets.CircleMainPop;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.NetEvent;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMainActivity extends CircleCommonActivity implements CircleMainContract.View {

    @BindView(R.id.circle_back_image)
    ImageView circleBackImage;
    @BindView(R.id.circle_too_bar)
    Toolbar circleTooBar;
    @BindView(R.id.circle_my_image)
    ImageView circleMyImage;
    @BindView(R.id.circle_iv_pic)
    ImageView circleIvPic;
    @BindView(R.id.circle_trading)
    ImageView circleTrading;
    @BindView(R.id.circle_fl_trading)
    FrameLayout circleFlTrading;
    @BindView(R.id.circle_title)
    TextView circleTitle;
    @BindView(R.id.circle_lines)
    View circleLines;
    @BindView(R.id.circle_app_bar)
    AppBarLayout circleAppBar;
    @BindView(R.id.circle_recyclerview)
    RecyclerView circleRecyclerview;
    @BindView(R.id.circle_smart)
    SmartRefreshLayout circleSmart;
    @BindView(R.id.circle_bc)
    ImageView circleBc;
    @BindView(R.id.circle_fab)
    ImageView circleFab;
    @BindView(R.id.circle_bottom)
    LinearLayout circleBottom;
    @BindView(R.id.circle_bc_frameLayout)
    FrameLayout circleBcFrameLayout;
    @BindView(R.id.tv_trading_count)
    TextView tvTradingCount;
    @BindView(R.id.circle_trading_count)
    BadgeCount circleTradingCount;

    /**
     * This is evaluated when the activity is constructed, before initViews. getHmtUser() must
     * already return a user by then.
     */
    String picUrl = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
    private CircleMainPop circleMainPop;
    private CircleMainContract.Presenter presenter;
    private boolean isFirst = true;
    private View circleHeadView;
    private ImageView circleHeadPic;
    private TextView circleHeadNum;
    private View circleBottomView;
    private int count;

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        circleMainPop = new CircleMainPop(this);
        presenter = new CircleMainPresenter(this);

        GlideImageUtils.loadRoundImage(this, picUrl, 10, circleIvPic);
        GlideImageUtils.loadRoundImage(this, picUrl, 5, circleMyImage);
        initToolBar();
        initRecy();
        initSmart();
        initHead();

    }

    private void setAnimatorImage() {
        // Each axis pulses 0.5 → 1 → 0.5 over 5 seconds and repeats forever. Both axes run
        // together, so the scaling stays uniform.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(circleBc, "scaleY", 0.5f, 1f, 0.5f);//Y轴形变动画
        objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorY.setDuration(5000);

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(circleBc, "scaleX", 0.5f, 1f, 0.5f);//X轴形变动画
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorX.setDuration(5000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX,objectAnimatorY);
        animatorSet.start();
    }

    private void initToolBar() {
        RxViewUtils.aviodDoubleClick(circleTooBar, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                scrollToTop();
            }
        });
        RxViewUtils.aviodDoubleClick(circleIvPic, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                NewMyCircleActivity.start(CircleMainActivity.this,null);
            }
        });
        RxViewUtils.aviodDoubleClick(circleMyImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                NewMyCircleActivity.start(CircleMainActivity.this,null);
            }
        });
        final int alphaMaxOffset = DiPUtils.Dp2Px(this,50);
        // The toolbar starts fully transparent so it matches the expanded app bar before the first
        // offset callback arrives.
        circleTooBar.getBackground().setAlpha(0);
        circleAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset > -alphaMaxOffset) {
                    circleTitle.setTextColor(getResources().getColor(R.color.white));
                    // Multiplying before dividing keeps the integer result from collapsing to 0.
                    // verticalOffset is 0 or negative, and this branch only runs while it is above
                    // -alphaMaxOffset, so the alpha stays within 0..254. For example, with
                    // alphaMaxOffset = 100 px and verticalOffset = -50, the alpha is 255*50/100 =
                    // 127.
                    circleTooBar.getBackground().setAlpha(255 * (-verticalOffset)/alphaMaxOffset);
                    circleLines.setVisibility(View.GONE);
                    circleMyImage.setVisibility(View.GONE);
                    circleBackImage.setImageResource(R.mipmap.icon_circle_white_back);
                    circleTrading.setImageResource(R.mipmap.icon_white_san);
                    circleIvPic.setVisibility(View.VISIBLE);
                } else {
                    // Past the threshold the bar gets a solid white background. Scrolling back
                    // sets the alpha on whatever background is current at that point.
                    circleTooBar.setBackgroundColor(getResources().getColor(R.color.white));
                    circleTitle.setTextColor(getResources().getColor(R.color.c222222));
                    circleLines.setVisibility(View.VISIBLE);
                    circleMyImage.setVisibility(View.VISIBLE);
                    circleTrading.setImageResource(R.mipmap.icon_black_san);
                    circleBackImage.setImageResource(R.mipmap.circle_back);
                    circleIvPic.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initBottom() {
        // The footer is inflated and added only when the adapter has no footer yet.
        if (super.circleAdapter.getFooterLayout()==null){
            circleBottomView = View.inflate(this, R.layout.circle_main_bottom_layout, null);
            super.circleAdapter.addFooterView(circleBottomView);
        }
    }
    private void initSmart() {
        circleSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirst =true;
                circleSmart.setEnableLoadMore(true);
                PreReleaseService.startServiceCircle(CircleMainActivity.this, null);
                // The index request carries the version stored under key 11.
                Long version = IncreateVersionUtils.get(11);
                presenter.getCircleIndex(version);

            }
        });
        circleSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isFirst =false;
                // With no last circleNetId there is nothing to page from. The spinner is finished
                // and load-more is disabled.
                Integer circleNetId = getLastCircleNetId();
                if (circleNetId != null) {
                    RxTaskUtils.delayAsync(200, new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // circleNetId is captured from the moment of the pull. The request
                            // runs 200 ms later.
                            presenter.getCircleList(circleNetId);
                        }
                    });
                } else {
                    upSmart();
                    circleSmart.setEnableLoadMore(false);
                }
            }

        });
        circleSmart.setEnableRefresh(true);
        circleSmart.setEnableLoadMore(true);
        // Auto load-more is off, so the next page loads only on an explicit pull-up.
        circleSmart.setEnableAutoLoadMore(false);
    }

    public void upSmart() {
        if (CheckNetwork.isNetworkAvailable(this)) {
            circleSmart.finishRefresh(true);
            circleSmart.finishLoadMore(true);
        } else {
            ToastTools.show(NewApplication.instance.getString(R.string.error_net));
            circleSmart.finishRefresh(false);
            circleSmart.finishLoadMore(false);
        }
    }

    private void initRecy() {
        super.initRecy(circleRecyclerview, circleFab);
        circleRecyclerview.setNestedScrollingEnabled(true);
        circleRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollThreshold;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is checked only when the scroll state changes. It returns false at the very
                // top, where the large title is used.
                boolean vertically = recyclerView.canScrollVertically(-1);
                if (vertically) {
                    setTitle(false);
                } else {
                    setTitle(true);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mScrollThreshold is in pixels per callback. At its default of 0, any vertical
                // movement hides or shows the bottom bar.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        //滑上去
                        circleBottom.setVisibility(View.GONE);
                    } else {
                        circleBottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void setmScrollThreshold(int scrollThreshold) {
                mScrollThreshold = scrollThreshold;
            }
        });
    }


    private void initHead() {
        circleHeadView = View.inflate(this, R.layout.circle_head, null);
        ConstraintLayout constraintLayout = circleHeadView.findViewById(R.id.head_clt);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMessageCenterActivity.start(CircleMainActivity.this, 1);
                // The new-messages header is dropped once the message center is opened.
                circleAdapter.removeHeaderView(circleHeadView);
            }
        });
        circleHeadPic = circleHeadView.findViewById(R.id.head_pic_iv);
        circleHeadNum = circleHeadView.findViewById(R.id.head_num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnAddAllEvent event){
        // Only FC-relation events refill this list. Other relation types are ignored.
        if (!RelationTypeUtils.isFCRelation(event.relationType)){
            return;
        }
        List<CircleEntity> mCircleEntitys = event.mCircleEntitys;
        List<SuperCircleVo> vos = CircleVoUtils.getVos(mCircleEntitys);
        // Locally stored entries are shown first, then the network list is requested with no
        // paging id.
        circleAdapter.setNewData(vos);
        presenter.getCircleList(null);
    }

    @Override
    protected void initDatas() {
        InitLocalCircleEntityService.startService(this, 1);
        GetCirclGetService.startService(this,2);
        initCirclRed();
    }

    private void initCirclRed() {
        // The cached red entity is shown at once, before the service delivers fresh counts.
        CircleRedEntity circleRedEntity = CircleRedEntityUtils.INSATTNCE.get(2);
        doUpdateCircleRed(circleRedEntity);
        GetCirclGetService.startService(this,2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCircleRedEvent(CircleRedEvent.OnUpdateEvent event){
        CircleRedEntity circleRedEntity = event.circleRedEntity;
        // Unlike the list events, the badge reacts only to BR-relation entities.
        if (!RelationTypeUtils.isBRRelation(circleRedEntity.getRelationType())){
            return;
        }
        doUpdateCircleRed(event.circleRedEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event){
        // After a network change both service modes are rerun to resync the data.
        GetCirclGetService.startService(this,1);
        GetCirclGetService.startService(this,2);
    }

    private void doUpdateCircleRed(CircleRedEntity circleRedEntity) {
        if (circleRedEntity==null){
            return;
        }
        // A positive notice count takes priority: the numeric badge is shown and the subject
        // marker is hidden.
        if (circleRedEntity.getNoticeCount()>0){
            tvTradingCount.setVisibility(View.GONE);
            circleTradingCount.setMsgCount(circleRedEntity.getNoticeCount());
            circleTradingCount.setVisibility(View.VISIBLE);
            //数量看不到News就算了
            return;
        }
        circleTradingCount.setMsgCount(circleRedEntity.getNoticeCount());
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        circleTradingCount.setVisibility(View.INVISIBLE);
        if (circleRedEntity.isHaveSubject()){
            tvTradingCount.setVisibility(View.VISIBLE);
        }else {
            tvTradingCount.setVisibility(View.GONE);
        }
    }

    private void setEmpty() {
        circleAdapter.setNewData(null);
        View view = View.inflate(this, R.layout.empty_government_list, null);
        circleAdapter.setEmptyView(view);
    }

    @OnClick({R.id.circle_fl_trading, R.id.circle_bc, R.id.circle_fab, R.id.circle_my_image, R.id.circle_back_image})
    public void onViewClicked(View v) {

        // One 500 ms debounce covers every button bound here.
        if (RxViewUtils.isFastDoubleClick(500)) return;
        switch (v.getId()) {
            case R.id.circle_back_image:
                finish();
                break;
            case R.id.circle_fl_trading:
                circleMainPop.showPop(circleTrading, "", "");
                // Opening the popup clears the subject marker.
                tvTradingCount.setVisibility(View.GONE);
                break;
            case R.id.circle_bc:
                BigMallActivity.start(this);
                break;
            case R.id.circle_fab:
                CircleReleaseActivity.start(this, 1);
                break;
            case R.id.circle_my_image:
                NewMyCircleActivity.start(this,null);
                break;
            default:
                break;
        }
    }

    private void setTitle(boolean isTop) {
        if (isTop) {
            circleTitle.setTextSize(27);
        } else {
            circleTitle.setTextSize(18);
        }
    }

    @Override
    public void setPresenter(CircleMainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Once the activity is finishing it reports inactive, so callbacks arriving late can be
        // skipped.
        return !isFinishing();
    }

    @Override
    public void getCircleListSuccess(List<CircleEntity> circleList) {
        circleSmart.finishRefresh(true);
        circleSmart.finishLoadMore(true);
        // On a first load or refresh, local entries that have no circleNetId are kept ahead of the
        // fetched page. For example, 2 such entries plus 10 fetched items give 12 rows with the 2
        // on top.
        List<SuperCircleVo> noRealseCircleEntity = getNoRealseSuperCircleVo();
        List<SuperCircleVo> vos = CircleVoUtils.getVos(circleList);
        noRealseCircleEntity.addAll(vos);
        Long version = IncreateVersionUtils.get(11);
        // An empty page means there is nothing further to page, so load-more is turned off. A
        // pull-to-refresh turns it back on.
        if (circleList.isEmpty()) {
            circleSmart.setEnableLoadMore(false);
        }
        // isFirst picks between replacing the list (refresh) and appending to it (load-more). The
        // refresh and load-more listeners set it before each request.
        if (isFirst) {
            if (noRealseCircleEntity.isEmpty()) {
                // When the list is empty it returns before afterDoAddNewData, so the subject
                // marker is not reset.
                setEmpty();
                return;
            }
            circleAdapter.setNewData(noRealseCircleEntity);
            afterDoAddNewData();
        } else {
            if (circleList.isEmpty()){
                // A later page that comes back empty adds the footer instead of data. initBottom
                // adds the footer only once.
                initBottom();
            }else {
                circleAdapter.addData(vos);
            }
        }
    }

    public List<SuperCircleVo> getNoRealseSuperCircleVo() {
        List<SuperCircleVo> data = circleAdapter.getData();
        List<SuperCircleVo> noRelaseEntites = new ArrayList();
        // A fresh list is always returned, never null, so the caller can addAll into it.
        if (data == null || data.isEmpty()) return noRelaseEntites;
        try {
            for (SuperCircleVo superCircleVo : data) {
                if (CircleVoContext.INSTANCE.isCircleEntity(superCircleVo)) {
                    CircleEntity circleEntity = (CircleEntity) superCircleVo;
                    if (circleEntity.getCircleNetId() == null) {
                        List<SuperCircleVo> vo = CircleVoUtils.getVo(circleEntity);
                        noRelaseEntites.addAll(vo);
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return noRelaseEntites;
    }

    @Override
    public void getCircleListFail(String errorMsg) {
        circleSmart.finishRefresh(false);
        circleSmart.finishLoadMore(false);
        ToastTools.show(errorMsg);
    }

    @Override
    public void getCircleIndexSuccess() {
        circleSmart.finishRefresh(true);
        circleSmart.finishLoadMore(true);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCircleIndexFail(String errorMsg) {
        circleSmart.finishRefresh(false);
        circleSmart.finishLoadMore(false);
        ToastTools.show(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upHead(CircleNoticeCountEvent event) {
        if (!RelationTypeUtils.isFCRelation(event.getRelationType())){
            return;
        }
        String headPic = event.getHeadPic();
        count = event.getCount();
        setHead(headPic, count,event.isInit());
    }

    private void setHead(String url, int count,boolean isToTop) {
        if (UrlTools.isNetUrl(url))
            GlideImageUtils.loadRoundImage(this, url, R.mipmap.circle_my_pic, 10, circleHeadPic);
        else
            GlideImageUtils.loadRoundImage(this, MyApplication.LOGIN_HOST + url, R.mipmap.circle_my_pic, 10, circleHeadPic);
        circleHeadNum.setText(count + "条新消息");
        if (count == 0) {
            // This count check assumes circleHeadView is the adapter's only header. It keeps the
            // header from being added twice or removed when it is absent.
            if (circleAdapter.getHeaderLayoutCount() == 1) {
                circleAdapter.removeHeaderView(circleHeadView);
            }
        } else {
            if (circleAdapter.getHeaderLayoutCount() == 0) {
                circleAdapter.addHeaderView(circleHeadView);
            }
            // It scrolls to the top only when there are new messages and the event asks for it.
            if (isToTop) scrollToTop();
        }
    }

    @Override
    public void addLocaData(CircleEvent.OnReleaseSuccessEvent event) {
        CircleEntity mCircleEntity = event.mCircleEntity;
        // Only released FC-relation posts are inserted here and scrolled into view.
        if (!RelationTypeUtils.isFCRelation(mCircleEntity.getRelationType()))return;
        super.addLocaData(event);
        scrollToTop();
    }

    @Override
    public void sendComment(CommentEvent commentEvent) {
        super.sendComment(commentEvent);
        // The FAB stays hidden while a comment is being entered. showFab brings it back when the
        // input dialog is dismissed.
        circleFab.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFab(InputDialogDismiss inputDialogDismiss) {
        circleFab.setVisibility(View.VISIBLE);
        circleInputDialog.dimissDialog();
    }

    private void scrollToTop() {
        circleRecyclerview.smoothScrollToPosition(0);
    }

    @Override
    protected void afterDoAddNewData() {
        // A null result means there is nothing to broadcast, so no update event is posted.
        CircleRedEntity circleRedEntity  = CircleRedEntityUtils.INSATTNCE.resetHaveSubject(1);
        if (circleRedEntity==null)return;
        EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));
    }
}
