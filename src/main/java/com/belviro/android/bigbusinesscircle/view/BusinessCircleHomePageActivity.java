/*
 * Android screen for one business circle: a collapsing header with the circle's picture, name,
 * introduction and counts, above a paged list of its posts with pull-to-refresh and load-more.
 * initViews reads the intent extras and wires the app bar, click handlers, dialogs, pop-ups and
 * list. initDatas hands bcType and circleId to InitBcServer. When a LocalBcEvent arrives, it
 * paints the header and calls getFirstData. getFirstData loads the first page and the circle
 * header, and its header callback fills the shared bcNewCircle field. The more menu, the release
 * button and dismissal depend on that field, and EventBus handlers reload or patch the list when
 * posts or memberships change elsewhere.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.server.InitBcServer;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.InvitationEvent;
import com.belviro.android.bigbusinesscircle.vo.LocalBcEvent;
import com.belviro.android.bigbusinesscircle.vo.RecordEvent;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.bigbusinesscircle.widgets.MerchantFunctionPop;
import com.belviro.android.bigbusinesscircle.widgets.MerchantReleasePop;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.kotlin.sign_in.SignPresenter;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessCircleHomePageActivity extends BaseActivity {
    /**
     * Hosts both pull-down refresh and pull-up load-more; every request path ends by calling
     * finishRefresh and finishLoadMore so neither spinner is left running.
     */
    @BindView(R.id.home_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private CustomDialog dismissDialog;
    private CustomDialog quitDialog;
    private MerchantAdapter merchantAdapter;

    /**
     * Defaults to 0 when the launching intent carries no circleId extra; sent with every list,
     * join and quit request.
     */
    private int circleId;
    /**
     * Null until the header callback in getFirstData succeeds; click handlers that need it return
     * early while it is null.
     */
    private BCNewCircle bcNewCircle;
    /**
     * Set only by the three-argument start overload with a String; when non-null, a successful
     * join also completes that sign-in task.
     */
    private String mItemUnique;
    @BindView(R.id.iv_merchant_release)
    ImageView ivMerchantRelease;
    private MerchantReleasePop releasePop;
    private MerchantFunctionPop functionPop;

    /**
     * Each start overload puts circleId in the intent; the others add itemUnique or bcType, which
     * initViews reads back.
     */
    public static void start(Context context, int circleId) {
        Intent intent = new Intent(context, BusinessCircleHomePageActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    public static void start(Context context, int circleId, String itemUnique) {
        Intent intent = new Intent(context, BusinessCircleHomePageActivity.class);
        intent.putExtra("itemUnique", itemUnique);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * Callers that omit bcType get 3, the default read in initViews.
     */
    public static void start(Context context, int circleId, int bcType) {
        Intent intent = new Intent(context, BusinessCircleHomePageActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("bcType", bcType);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_business_circle_home_page;
    }

    @BindView(R.id.home_too_bar)
    Toolbar homeTooBar;


    @BindView(R.id.home_iv_bg)
    ImageView homeIvBg;
    @BindView(R.id.home_iv_pic)
    ImageView homeIvPic;
    @BindView(R.id.home_tv_adds)
    TextView homeTvAdds;
    @BindView(R.id.home_tv_add)
    TextView homeTvAdd;
    @BindView(R.id.home_tv_name)
    TextView homeTvName;
    @BindView(R.id.home_tv_introduce)
    TextView homeTvIntroduce;
    @BindView(R.id.home_tv_num)
    TextView homeTvNum;
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    @BindView(R.id.home_tv_title)
    TextView homeTvTitle;
    @BindView(R.id.home_app_bar)
    AppBarLayout homeAppBar;
    @BindView(R.id.home_iv_back)
    ImageView homeIvBack;
    @BindView(R.id.home_iv_more)
    ImageView homeIvMore;
    private int bcType;

    /**
     * pageSize is set to 30 here before any request is made; both page queries send it, and their
     * success callbacks compare against it to decide whether more pages exist.
     */
    @Override
    protected void initViews() {
        pageSize = 30;
        mItemUnique = getIntent().getStringExtra("itemUnique");
        circleId = getIntent().getIntExtra("circleId", 0);
        bcType = getIntent().getIntExtra("bcType", 3);
        initAppBar();
        initClick();
        initPop();
        initRecy();
    }

    private void initRecy()
    {
        // Sizes the empty view to a third of the screen height plus 100dp converted to pixels,
        // e.g. a 1920px-tall screen gives 640px plus the converted 100dp.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels / 3 + DiPUtils.dip2px(this, 100);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        emptyView.setLayoutParams(params);
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
        merchantAdapter = new MerchantAdapter(this);
        merchantAdapter.setWhetherIcon(true);
        merchantAdapter.setEmptyView(emptyView);
        merchantAdapter.setWhetherHomePage(true);
        merchantAdapter.setWhetherList(true);
        merchantAdapter.setWhetherExtension(true);
        // Opens post details with the cached bcNewCircle, which is still null if the header has
        // not loaded yet.
        merchantAdapter.setBcHomeLisner(new MerchantAdapter.BcHomeLisner() {
            @Override
            public void onDetails(int circleId) {
                CircleDetailsActivity.start(BusinessCircleHomePageActivity.this, bcNewCircle, true, circleId);
            }
        });
        //      去除闪烁
        homeRecycleview.getItemAnimator().setChangeDuration(0);
        homeRecycleview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        homeRecycleview.setAdapter(merchantAdapter);
        //下拉
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, both finish calls report failure so the refresh spinner stops, and
                // a network error toast is shown instead of a request.
                if (CheckNetwork.isNetworkAvailable(BusinessCircleHomePageActivity.this)) {
                    getFirstData();
                } else {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                    ToastTools.show(BusinessCircleHomePageActivity.this, NewApplication.instance.getString(R.string.error_net));
                }
            }
        });
        //上拉
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getNextId returns null for an empty list; then load-more ends as a failure
                // without a request or toast.
                Integer nextId = getNextId();
                if (nextId != null && CheckNetwork.isNetworkAvailable(BusinessCircleHomePageActivity.this)) {
                    getNextData(nextId);
                } else {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initPop() {
        // The confirm button calls dismissBusiness before closing the dialog; the left button only
        // closes it.
        dismissDialog = new CustomDialog.Builder(this).setTitle("确定解散此商圈吗！").setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog.dismiss();
            }
        }).setRight("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBusiness();
                dismissDialog.dismiss();
            }
        }).creat();
        // Same pattern as the dismiss dialog, but confirm leaves the circle through quitBusiness.
        quitDialog = new CustomDialog.Builder(this).setTitle("确定退出此商圈吗！").setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        }).setRight("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitBusiness();
                quitDialog.dismiss();
            }
        }).creat();

        releasePop = new MerchantReleasePop(this);
        // The release pop-up is shown only to non-members from the release button, and its action
        // joins the circle.
        releasePop.setReleasePopLisner(new MerchantReleasePop.ReleasePopLisner() {
            @Override
            public void addMerchant() {
                joinCircle();
            }
        });
        functionPop = new MerchantFunctionPop(this);
        // The function pop-up's delete action does not delete directly; it opens the dismiss
        // confirmation dialog.
        functionPop.setDeleteLisner(new MerchantFunctionPop.PopDeleteLisner() {
            @Override
            public void deleteData() {
                dismissDialog.show();
            }
        });
    }

    private void initAppBar() {
        // Collapse distance, 44dp in pixels, over which the toolbar fades from transparent to
        // opaque.
        final int alphaMaxOffset = DiPUtils.Dp2Px(this, 44); //计算距离
        //初始化Toolbar背景
        homeTooBar.getBackground().setAlpha(0);
        homeAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar offset: 0 when fully expanded and increasingly negative as it
                // collapses. Inside the threshold the alpha is -i*255/alphaMaxOffset; with
                // alphaMaxOffset 132 and i = -66 that is 127. At or past the threshold the toolbar
                // becomes solid white with dark icons and the title.
                if (i > -alphaMaxOffset) {
                    homeIvMore.setImageResource(R.mipmap.mycenter_more);
                    homeIvBack.setImageResource(R.mipmap.icon_back_white_red_arrow);
                    homeTvTitle.setVisibility(View.GONE);
                    homeTooBar.getBackground().setAlpha(-i * 255 / alphaMaxOffset);
                } else {
                    homeIvBack.setImageResource(R.mipmap.icon_back_black_arrow);
                    homeTooBar.setBackgroundColor(getResources().getColor(com.mingle.headsUp.R.color.white));
                    homeIvMore.setImageResource(R.mipmap.code_more_iv);
                    homeTvTitle.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    private void initClick() {
        // Each control goes through aviodDoubleClick, so rapid repeated taps are filtered before
        // reaching these handlers.
        RxViewUtils.aviodDoubleClick(homeTvAdd, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                joinCircle();
            }
        });
        // homeTvAdds is the control shown to members (see setBcData); tapping it asks for quit
        // confirmation.
        RxViewUtils.aviodDoubleClick(homeTvAdds, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                quitDialog.show();
            }
        });
        RxViewUtils.aviodDoubleClick(homeIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtils.aviodDoubleClick(homeIvMore, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(bcNewCircle == null){
                    return;
                }
                functionPop.showPopBuisness(homeIvMore,bcNewCircle);
            }
        });
        RxViewUtils.aviodDoubleClick(ivMerchantRelease, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(bcNewCircle == null){
                    return;
                }
                // Members go straight to post release with type 2 and the circle id as a string;
                // non-members get the pop-up offering to join.
                if(bcNewCircle.getIfJoin())
                {
                    CircleReleaseActivity.start(BusinessCircleHomePageActivity.this,2, String.valueOf(bcNewCircle.getId()));
                }else
                {
                    releasePop.showPop(ivMerchantRelease);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        InitBcServer.startService(BusinessCircleHomePageActivity.this, bcType, circleId);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocalData(LocalBcEvent bcEvent) {
        BCNewCircle bcNewCircle = bcEvent.getBcNewCircle();
        setBcData(bcNewCircle);
        getFirstData();
    }

    //    发帖子
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
        CircleEntity mCircleEntity = onReleaseSuccessEvent.mCircleEntity;
        //关系类型不对
        if (!RelationTypeUtils.isBRRelation(mCircleEntity.getRelationType())) return;
        getFirstData();
    }
    //帖子更新或删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upSubject(SubjectEvent subjectEvent) {
        List<CircleEntity> oldData = merchantAdapter.getData();
        CircleEntity circleEntity = subjectEvent.getCircleEntity();
        if(subjectEvent.getWhetherDelete())
        {
            //删除
            if(subjectEvent.getType() == 1)
            {
                // Removing through the iterator keeps the loop valid while the list shrinks, and
                // every entry sharing the circleNetId is removed, not just the first.
                Iterator<CircleEntity> iterator = oldData.iterator();
                while (iterator.hasNext()){
                    CircleEntity next = iterator.next();
                    if(next.getCircleNetId().equals(circleEntity.getCircleNetId()))
                    {
                        iterator.remove();
                    }
                }
                //                更新UI
                merchantAdapter.notifyDataSetChanged();
            }
        }else {
            notifyAdapterItem(circleEntity);
        }

    }

    /**
     * Compares circleNetId values and keeps scanning after a match, so duplicated entries are all
     * replaced with the updated item.
     */
    private void notifyAdapterItem(CircleEntity updated) {
        List<CircleEntity> oldData = merchantAdapter.getData();
        for (int i = 0; i < oldData.size(); i++) {
            CircleEntity item = oldData.get(i);
            if(updated.getCircleNetId().equals(item.getCircleNetId()))
            {
                merchantAdapter.setData(i, updated);
            }

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteInvition(InvitationEvent invitationEvent) {
        getFirstData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCircleSuccess(BCEvent.OnCreateCircleSuccess event) {
        getFirstData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upMoreData(BCEvent.AgreeCircle agreeCircle) {
        getFirstData();
    }

    /**
     * A null result is ignored, leaving the header as it was.
     */
    private void setBcData(BCNewCircle result) {
        if (result != null) {
            String headpic = result.getHeadpic();
            // Network URLs load as-is; any other head picture path is prefixed with the login
            // host. Both load with corner radius 8.
            if (UrlTools.isNetUrl(headpic)) {
                GlideImageUtils.loadRoundImage(BusinessCircleHomePageActivity.this, headpic, 8, homeIvPic);
            } else {
                GlideImageUtils.loadRoundImage(BusinessCircleHomePageActivity.this, MyApplication.LOGIN_HOST + headpic, 8, homeIvPic);
            }
            GlideImageUtils.loadImage(BusinessCircleHomePageActivity.this, result.getCircleBgUrl(), homeIvBg);
            homeTvName.setText(result.getName());
            homeTvTitle.setText(result.getName());
            homeTvIntroduce.setText(result.getIntroduce());
            // Join and quit controls are toggled only when the logged-in user is not the circle's
            // owner; for the owner their visibility is left untouched.
            if (!NewApplication.instance.getLoginUserName().equals(result.getUserName())) {
                if (result.getIfJoin()) {
                    homeTvAdds.setVisibility(View.VISIBLE);
                    homeTvAdd.setVisibility(View.GONE);
                } else {
                    homeTvAdds.setVisibility(View.GONE);
                    homeTvAdd.setVisibility(View.VISIBLE);
                }
            }
            // Shows member and post counts in one line, e.g. 12 members and 5 posts read as
            // popularity 12 and posts 5.
            homeTvNum.setText("人气" + result.getMemberCount() + "   帖子" + result.getSubjectCount());
        }
    }
    private void getFirstData() {
        // Sends two callbacks: the first receives the post page, the second the circle header.
        MerChantPresenter.getBusinessCircleFirstPage(circleId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                // Load-more stays on only when a full page came back: with pageSize 30, 30 posts
                // enable it and 29 disable it.
                if (result.size() >= pageSize) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // setNewData replaces the list, discarding any pages loaded earlier.
                merchantAdapter.setNewData(result);
            }

            @Override
            public void onFail(Object object) {
                smartRefreshLayout.finishLoadMore(false);
                smartRefreshLayout.finishRefresh(false);
                // Failure messages are cast to String for the toast, so onFail is expected to
                // carry a String.
                ToastTools.show(BusinessCircleHomePageActivity.this, (String) object);
            }
        }, new BeanResponseListener<BCNewCircle>() {
            @Override
            public void onSuccess(BCNewCircle result) {
                // Stores the header before painting it, enabling the more menu, release button and
                // dismissal.
                bcNewCircle = result;
                setBcData(result);
            }

            @Override
            public void onFail(Object object) {
            }
        });
    }

    private void getNextData(int lastId) {
        // lastId is the circleNetId of the last loaded post, taken from getNextId, so the server
        // returns posts after it.
        MerChantPresenter.getBusinessCircleNextPage(lastId, circleId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                if (result.size() >= pageSize) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // addData appends after existing items, unlike the replace done by getFirstData.
                merchantAdapter.addData(result);
            }

            @Override
            public void onFail(Object object) {
                smartRefreshLayout.finishLoadMore(false);
                smartRefreshLayout.finishRefresh(false);
                ToastTools.show(BusinessCircleHomePageActivity.this, (String) object);
            }
        });
    }

    /**
     * 加入商圈
     */
    private void joinCircle() {
        MerChantPresenter.joinBusinessCircle(circleId, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result with no failure shows nothing and leaves the UI unchanged.
                if (result) {
                    if (mItemUnique != null) {
                        SignPresenter.INSTANCE.completeTask(mItemUnique,null);
                    }
                    if (bcNewCircle != null) {
                        // Updating the cached flag makes the release button go straight to posting
                        // after joining.
                        bcNewCircle.setIfJoin(Boolean.TRUE);
                    }
                    // Shows the member control and hides join, matching what setBcData shows for
                    // members.
                    homeTvAdds.setVisibility(View.VISIBLE);
                    homeTvAdd.setVisibility(View.GONE);
                    ToastTools.show(BusinessCircleHomePageActivity.this, "加入商圈成功");
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(BusinessCircleHomePageActivity.this, (String) object);
            }
        });
    }
    /**
     * 上拉加载更多时所需的id
     */
    private Integer getNextId() {
        // Paging is keyed on the last item's id, not a page number, so removals made by upSubject
        // do not skip or repeat posts.
        List<CircleEntity> data = merchantAdapter.getData();
//        根据最后一个item的id，获取下一页数据
        if (data.size() > 0) {
            CircleEntity lastItem = data.get(data.size() - 1);
            return lastItem.getCircleNetId();
        }
        return null;
    }

    /**
     * 解散商圈
     */
    private void dismissBusiness() {
        // Uses bcNewCircle's id, not circleId; this is reached only through the function pop-up,
        // which the more button opens only after bcNewCircle is set.
        MerChantPresenter.dismissBusinessCircle(bcNewCircle.getId(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    // Announces the dismissal with the circle id and true before closing the
                    // screen.
                    EventBus.getDefault().post(new RecordEvent(bcNewCircle.getId(),true));
                    finish();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(BusinessCircleHomePageActivity.this, (String) object);
            }
        });
    }

    /**
     * 退出商圈
     */
    private void quitBusiness() {
        // Sends circleId from the intent and, on success, reverts the controls and cached flag to
        // the non-member state that joinCircle undid.
        MerChantPresenter.exitBusinessCircle(circleId, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    homeTvAdds.setVisibility(View.GONE);
                    homeTvAdd.setVisibility(View.VISIBLE);
                    if (bcNewCircle != null) {
                        bcNewCircle.setIfJoin(Boolean.FALSE);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(BusinessCircleHomePageActivity.this, (String) object);
            }
        });
    }
}
