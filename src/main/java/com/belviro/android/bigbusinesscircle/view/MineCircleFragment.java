/*
 * Builds the user's business-circle page, which has one circle the user created, a vertical list
 * of circles they joined and a horizontal strip of hot circles. On first load it asks
 * MineCirclePresenter for the data when the network is up. Otherwise it reads stored circles of
 * types 5, 6 and 4 on a background task and renders them on the main thread. setListUI tags each
 * circle with its type and the login user name, saves it only when the data came from the server,
 * and diffs it into the adapters. Event-bus handlers raise mRefreshCurrentPage so the next
 * onSupportVisible reloads from the server.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.HotCircleAdapter;
import com.belviro.android.bigbusinesscircle.adapter.MyJoinedCircleAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.utils.CustomDiffUtil;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.MineCircleVo;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.kotlin.sign_in.SignPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineCircleFragment extends BaseFragment {

    @BindView(R.id.rv_hot_circles)
    RecyclerView mRvHotCircles;
    @BindView(R.id.rl_joined_circles)
    RelativeLayout mRlJoinedCircles;
    @BindView(R.id.tv_update_numbers)
    TextView mTvUpdateNumbers;
    @BindView(R.id.iv_circle_cover)
    ImageView mIvCircleCover;
    @BindView(R.id.tv_created_circles_number)
    TextView mTvCreateCircleNumber;
    @BindView(R.id.tv_joined_circles_number)
    TextView mTvJoinedCircleNumber;
    @BindView(R.id.tv_circle_name)
    TextView mTvCircleName;
    @BindView(R.id.tv_circle_posts_number)
    TextView mTvCirclePostsNumber;
    @BindView(R.id.tv_create_circle)
    TextView mTvCreateCircle;
    @BindView(R.id.tv_create_guide)
    TextView mTvCreateGuide;
    @BindView(R.id.tv_up_down_road)
    TextView mTvUpDownRoad;
    @BindView(R.id.rv_joined_circles)
    RecyclerView mRvJoinedCircles;
    @BindView(R.id.my_created_circle)
    ConstraintLayout mMyCreatedCircle;

    private HotCircleAdapter mHotCircleAdapter;
    private MyJoinedCircleAdapter mMyJoinedCircleAdapter;
    private CommonAdapterHelper mHelper;
    private CustomDialog createCircleDialog;
    /**
     * Raised by each event-bus handler and read in onSupportVisible. onSupportInvisible resets it,
     * so an event that arrives while the page is hidden still triggers one reload when the page is
     * shown again.
     */
    private boolean mRefreshCurrentPage = false;
    /**
     * The created circle shown in the header card, read by the tv_up_down_road and
     * my_created_circle clicks. A later load with no created circle hides the card but leaves this
     * value unchanged.
     */
    private BCNewCircle mBCCreatedCircle;

    /**
     * The argument bundle stays empty, because the fragment loads everything itself in initData.
     */
    public static MineCircleFragment newInstance() {
        Bundle args = new Bundle();
        MineCircleFragment fragment = new MineCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine_circle;
    }

    @Override
    public void initview() {
        // The adapters and the dialog are built here, before initData can call setListUI or
        // createCircle, which use them.
        initHotRV();
        initJoinedRV();
        initDialog();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only a page flagged by an event reloads. Plain tab switches show the data already on
        // screen.
        if (mRefreshCurrentPage) {
            getListDatas(true);
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mRefreshCurrentPage = false;
    }

    private void initDialog() {
        // Shown by createCircle when the status check does not return 1. Its right button starts
        // the activation flow through ChciStatusPresenter.
        createCircleDialog = new CustomDialog.Builder(getActivity())
                .setTitle("仅终端用户可以创建商圈")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createCircleDialog.dismiss();
                    }
                })
                .setRight("开通终端", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeat taps within 500 on the same view id are dropped, so the status
                        // request is not started twice.
                        if (RxViewUtils.isFastDoubleClick(v.getId(), 500)) {
                            return;
                        }
                        createCircleDialog.dismiss();
                        // The loading popup stays up until ChciStatusPresenter calls hideProgress.
                        showLoadingPop("");
                        new ChciStatusPresenter(getActivity(), new ChciStatusLisner() {

                            @Override
                            public void hideProgress() {
                                hindLoadingPop();
                            }
                        }).getChciStaus(true);
                    }
                }).creat();
    }

    private void initHotRV() {
        mHotCircleAdapter = new HotCircleAdapter();
        LinearLayoutManager horizontalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The helper only wires the horizontal manager and adapter, so its result is not kept. The
        // joined list keeps its helper in mHelper.
        new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRvHotCircles, horizontalManager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setAdapter(mHotCircleAdapter)
                .build();
        // Nested scrolling is turned off so this strip does not take over vertical scrolling from
        // the page around it.
        mRvHotCircles.setNestedScrollingEnabled(false);
        mRvHotCircles.addItemDecoration(new SpaceItemDecoration(6, 30, false));

        mHotCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The debounce key is the tapped position, not a view id.
                if (RxViewUtils.isFastDoubleClick(i, 500)) {
                    return;
                }
                BCNewCircle bcNewCircle = mHotCircleAdapter.getData().get(i);
                // A circle without an id cannot be opened on its home page, so the tap is ignored.
                if (bcNewCircle == null || bcNewCircle.getId() == null) {
                    return;
                }
                // The unread count is cleared and saved first, then the row is redrawn with the
                // circle as payload, so the badge is gone when the user returns.
                setCountUI(bcNewCircle);
                mHotCircleAdapter.notifyItemChanged(i, bcNewCircle);
                BusinessCircleHomePageActivity.start(getActivity(), bcNewCircle.getId(), bcNewCircle.getBcType());
            }
        });
    }

    private void initJoinedRV() {
        mMyJoinedCircleAdapter = new MyJoinedCircleAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Same setup as the hot strip but vertical. This helper instance is kept in mHelper.
        mHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRvJoinedCircles, linearLayoutManager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setAdapter(mMyJoinedCircleAdapter)
                .build();
        mMyJoinedCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (RxViewUtils.isFastDoubleClick(i, 500)) {
                    return;
                }
                BCNewCircle bcNewCircle = mMyJoinedCircleAdapter.getData().get(i);
                if (bcNewCircle == null || bcNewCircle.getId() == null) {
                    return;
                }
                setCountUI(bcNewCircle);
                mMyJoinedCircleAdapter.notifyItemChanged(i, bcNewCircle);
                BusinessCircleHomePageActivity.start(getActivity(), bcNewCircle.getId(), bcNewCircle.getBcType());

            }
        });
    }

    @Override
    public void initData() {
        // Load-more is disabled because one response carries all three sections.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(false);

        // When offline, the user gets a toast and the last saved circles, so the page is not left
        // empty.
        if (!CheckNetwork.isNetworkAvailable(getActivity())) {
            ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            getFromLocal();
        } else {
            getListDatas(true);
        }

    }

    private void getFromLocal() {
        // Reading the store runs off the main thread. setListUI is posted back through sendMain
        // because it touches views.
        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MineCircleVo mineCircleVo = new MineCircleVo();
                // Type 5 holds the created circle, and only its first entry is used. Type 6 holds
                // joined circles and type 4 holds hot circles, matching the tags setListUI writes.
                List<BCNewCircle> createCircle = BCNewCircleUtils.getInstance().getListByType(5);
                if (createCircle != null && createCircle.size() > 0) {
                    mineCircleVo.setCreates(createCircle.get(0));

                }
                List<BCNewCircle> myJoinedCircles = BCNewCircleUtils.getInstance().getListByType(6);
                mineCircleVo.setJoins(myJoinedCircles);
                List<BCNewCircle> hotCircles = BCNewCircleUtils.getInstance().getListByType(4);
                mineCircleVo.setHots(hotCircles);
                RxTaskUtils.sendMain(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // update is false, so circles just read from the store are not written
                        // back again.
                        setListUI(mineCircleVo, false);
                    }
                });

            }
        });
    }


    @Override
    public void getListDatas(boolean isRefresh) {
        MineCirclePresenter.getMyCircleData(new BeanResponseListener<MineCircleVo>() {
            @Override
            public void onSuccess(MineCircleVo mineCircleVo) {
                mSmartRefresh.finishRefresh(true);
                setListUI(mineCircleVo, true);
            }

            @Override
            public void onFail(Object o) {
                mSmartRefresh.finishRefresh(false);
                ToastTools.show((String) o);
            }
        });
    }

    /**
     * With update true (server data), every circle is also saved so the offline path can rebuild
     * the page later. For example, a response with 3 joined circles shows the joined section,
     * saves 3 rows tagged type 6 and sets the count text to "· 3". An empty or null joined list
     * hides the section, and an empty hot list leaves the strip's old items in place.
     */
    private void setListUI(MineCircleVo mineCircleVo, boolean update) {
        BCNewCircle creates = mineCircleVo.getCreates();
        List<BCNewCircle> hots = mineCircleVo.getHots();
        List<BCNewCircle> joins = mineCircleVo.getJoins();
        RxViewUtils.visible(mRlJoinedCircles, joins != null && joins.size() > 0);
        if (joins != null && joins.size() > 0) {
            for (int i = 0; i < joins.size(); i++) {
                BCNewCircle circle = joins.get(i);
                // The type tag and the login user are set on every circle before saving, so
                // getListByType can find them again by section.
                circle.setBcType(6);
                circle.setLoginUser(NewApplication.instance.getLoginUserName());
                if (update) {
                    BCNewCircleUtils.getInstance().saveOrUpData(circle);

                }
            }
            setDiffChange(mMyJoinedCircleAdapter, mRvJoinedCircles, joins);
            mTvJoinedCircleNumber.setText("· " + String.valueOf(joins.size()));
        }

        if (hots != null && hots.size() > 0) {
            for (int i = 0; i < hots.size(); i++) {
                BCNewCircle circle = hots.get(i);
                circle.setBcType(4);
                circle.setLoginUser(NewApplication.instance.getLoginUserName());
                if (update) {
                    BCNewCircleUtils.getInstance().saveOrUpData(circle);
                }
            }
            setDiffChange(mHotCircleAdapter, mRvHotCircles, hots);
        }

        setCreatedCircleUI(creates, update);

    }

    /**
     * CustomDiffUtil compares the adapter's current list with the new one, and the result is sent
     * to the adapter as fine-grained change events. The adapter's own list object is then cleared
     * and refilled, not replaced, and the list scrolls back to the first item.
     */
    private void setDiffChange(BaseQuickAdapter adapter, RecyclerView rv, List<BCNewCircle> circles) {
        CustomDiffUtil callback = new CustomDiffUtil(adapter.getData(), circles);
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(callback);
        calculateDiff.dispatchUpdatesTo(adapter);
        adapter.getData().clear();
        adapter.getData().addAll(circles);
        rv.getLayoutManager().scrollToPosition(0);

    }

    /**
     * A null circle shows the create button and the guide link and hides the card, its count and
     * the tv_up_down_road entry. A non-null circle does the reverse. This method runs on every
     * load, so the two states switch over whenever the server result changes.
     */
    private void setCreatedCircleUI(BCNewCircle bcNewCircle, boolean update) {
        RxViewUtils.visible(mTvCreateCircle, bcNewCircle == null);
        RxViewUtils.visible(mTvCreateGuide, bcNewCircle == null);
        RxViewUtils.visible(mMyCreatedCircle, bcNewCircle != null);
        RxViewUtils.visible(mTvCreateCircleNumber, bcNewCircle != null);
        RxViewUtils.visible(mTvUpDownRoad, bcNewCircle != null);
        if (bcNewCircle != null) {
            // Having a created circle reports the sign-in task through SignPresenter each time the
            // card is filled.
            SignPresenter.INSTANCE.completeTask("8402", null);
            bcNewCircle.setBcType(5);
            bcNewCircle.setLoginUser(NewApplication.instance.getLoginUserName());
            if (update) {
                BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);
            }
            mBCCreatedCircle = bcNewCircle;
            // The count is the fixed text "· 1" because the data holds at most one created circle.
            mTvCreateCircleNumber.setText("· 1");
            GlideImageUtils.loadRoundImage(NewApplication.instance, bcNewCircle.getHeadpic(), 6, mIvCircleCover);
            // The update badge shows only for a positive count. Its text comes from the circle's
            // own formatted string.
            RxViewUtils.visible(mTvUpdateNumbers, bcNewCircle.getUpdateCountCompat() > 0);
            mTvUpdateNumbers.setText(bcNewCircle.getUpdateCountCompatStr());
            mTvCircleName.setText(bcNewCircle.getName());
            mTvCirclePostsNumber.setText(bcNewCircle.getSubjectCountCompat() + "篇帖子");
        }
    }

    @OnClick({R.id.tv_discover_circles, R.id.tv_create_circle, R.id.tv_create_guide, R.id.tv_up_down_road, R.id.my_created_circle})
    public void onViewClicked(View view) {
        // Taps on the same view within 500 are dropped here as well as by the binding's listener.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_discover_circles:
                DiscoverCircleActivity.start(getActivity());
                break;
            case R.id.tv_create_circle:
                createCircle();
                break;
            case R.id.tv_create_guide:
                SystemNoticeUrlTools.openSystemUrl(getActivity(), "http://guide.example/pic_381002.html", true);
                break;
            case R.id.tv_up_down_road:
                // This entry is visible only while a created circle is shown, so mBCCreatedCircle
                // has been set by then.
                CreateBusiCircleTreeActivity.start(getContext(), mBCCreatedCircle);
                break;
            case R.id.my_created_circle:
                // The card can be tapped only when visible, but a circle without an id still
                // cannot be opened.
                if (mBCCreatedCircle == null || mBCCreatedCircle.getId() == null) {
                    return;
                }
                // The count is cleared and saved first, so the badge test below sees 0 and hides
                // the badge before the home page opens.
                setCountUI(mBCCreatedCircle);
                RxViewUtils.visible(mTvUpdateNumbers, mBCCreatedCircle.getUpdateCountCompat() > 0);
                mTvUpdateNumbers.setText(mBCCreatedCircle.getUpdateCountCompatStr());
                BusinessCircleHomePageActivity.start(getActivity(), mBCCreatedCircle.getId(), mBCCreatedCircle.getBcType());
                break;
            default:

                break;
        }
    }

    /**
     * Saves straight away, so a later offline load also shows the circle as read.
     */
    private void setCountUI(BCNewCircle bcNewCircle) {
        bcNewCircle.setUpdateCount(0);
        BCNewCircleUtils.getInstance().saveOrUpData(bcNewCircle);
    }

    private void createCircle() {
        showLoadingPop("");
        // A status of 1 opens the creation screen. Any other value shows the dialog, unless it is
        // already on screen. Both branches close the loading popup first.
        MineCirclePresenter.getChciStatus(new BeanResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                hindLoadingPop();
                if (integer == 1) {
                    CreateBusiCircleActivity.start(getActivity());
                } else {
                    if (createCircleDialog != null && !createCircleDialog.isShowing()) {
                        createCircleDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hindLoadingPop();
                ToastTools.show((String) o);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Dismissing the dialog before the fragment is destroyed keeps it from outliving its
        // window.
        if (createCircleDialog != null && createCircleDialog.isShowing()) {
            createCircleDialog.dismiss();
            createCircleDialog = null;
        }
        super.onDestroy();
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
    public boolean autoRefresh() {
        // Refresh is not started automatically because initData already loads once.
        return false;
    }


    @Override
    public boolean useEventBus() {
        // Needed for the @Subscribe methods below to receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCircleSuccess(BCEvent.OnCreateCircleSuccess onAddBCMEmberSuccessEvent) {
        // The success toast appears only when the event marks a creation and this page is on
        // screen. The reload flag is raised either way.
        if (onAddBCMEmberSuccessEvent.isIfCreate() && isSupportVisible()) {
            ToastTools.show(NewApplication.instance.getString(R.string.busi_circle_create_success));
        }
        //页面再次可见时刷新
        mRefreshCurrentPage = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccessEvent(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
        //发帖成功后，页面再次可见时刷新
        mRefreshCurrentPage = true;
    }

    /**
     * This and the next handler share a name with the first one. EventBus picks the handler by the
     * parameter's event type, so each runs only for its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCircleSuccess(BCEvent.OnChangePageEvent event) {
        //页面再次可见时刷新
        mRefreshCurrentPage = true;
    }

    /*** 跳转商圈首页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCircleSuccess(BCEvent.BcHomeEvent event) {
        mRefreshCurrentPage = true;
    }
}
