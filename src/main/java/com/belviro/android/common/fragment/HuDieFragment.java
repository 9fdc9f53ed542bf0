/*
 * Builds a home-screen fragment with a rotating carousel of six module entries, a module-switch
 * popup menu, and a radar popup that finds the user's location and then opens the area group chat
 * after a delay. initViews inflates the layout once and caches it, binds views with ButterKnife,
 * and wires the carousel, both popups, the menu labels and the click handlers. Carousel taps,
 * popup menu rows and bound view clicks all lead to the same platform switches or activities, and
 * each passes a 500 ms fast-double-click guard first. The radar flow shares timer,
 * radarGroupStatus, area_num and areaStr: createRadarGroup shows the popup and asks for
 * permissions, requestLocationAndProceedTaskJoinAreaGroup gets a location and schedules
 * taskRunJoinAreaGroup, and cancelTask, which also runs whenever the popup is dismissed, stops the
 * timer and marks the flow FINISHED.
 */
package com.belviro.android.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.galterel.library.listener.OnItemClickListener;
import com.galterel.library.listener.OnItemSelectedListener;
import com.galterel.library.view.LoopRotarySwitchView;
import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.android.chci.activity.MapChciActivity;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.NewMainMenuItem;
import com.belviro.android.covregister.activity.CovRegisterWebviewActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.AreaGroupCrowd;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

import pl.droidsonroids.gif.GifImageView;

/**
 * The epidemic icon, the radar exit icon and the six popup menu rows all report to onClick through
 * this listener, while the ButterKnife-bound views go to onViewClick instead.
 */
public class HuDieFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    public PopupWindow menuPop;
    public PopupWindow radarPop;
    private NewMainMenuItem shop, news, hangye, mall, yunshuo, zhongduan;
    private ImageView ivEpidemic, imgHead, imgExit;
    private RelativeLayout rl_shop, rl_news, rl_hangye, rl_mall, rl_yunshuo, rl_zhongduan;
    private View popMenuView;//切换模块
    private View radarPopView;//查看雷达
    /**
     * Both are set from a successful location result and then used as the group id and name extras
     * for the chat screen; they stay null until a location arrives.
     */
    private String area_num;//要加入的圈子id
    private String areaStr;//要加入的圈子名

    /**
     * Endpoint that getAddress posts the areaLayer body parameter to.
     */
    private String addressUrl = MyApplication.AREA_HOST + "/virtualHost/areaHost";

    /**
     * Holds the isListEmpty argument of the latest getAddress call.
     */
    private boolean isLastNow;

    private final int RELOCATION = 3;

    /**
     * These fields are filled by ButterKnife.bind in initViews, so they are null until the first
     * initViews call.
     */
    @BindView(R.id.area_group)
    ImageView areaGroup;
    @BindView(R.id.iv_gif_back)
    ImageView ivGifBack;
    @BindView(R.id.iv_new_main_logo_bg)
    GifImageView iv_new_main_logo_bg;
    @BindView(R.id.lp_rs)
    LoopRotarySwitchView mLoopRotarySwitchView;
    @BindView(R.id.view_video)
    View viewVideo;//央视新闻
    @BindView(R.id.btn_cloud)
    Button btnCHCI;

    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_shop)
    TextView tvShop;

    @BindView(R.id.iv_wushu)
    ImageView ivWushu;
    @BindView(R.id.tv_wushu)
    TextView tvWushu;

    @BindView(R.id.iv_hong_yun)
    ImageView ivHongYun;
    @BindView(R.id.tv_hong_yun)
    TextView tvHongYun;

    @BindView(R.id.iv_ch_ci)
    ImageView ivChci;
    @BindView(R.id.tv_ch_ci)
    TextView tvChci;


    @BindView(R.id.iv_agricultural_products)
    ImageView ivAgriculturalProducts;
    @BindView(R.id.tv_agricultural_products)
    TextView tvAgriculturalProducts;

    @BindView(R.id.iv_major_newspapers)
    ImageView ivMajorNewspapers;
    @BindView(R.id.tv_major_newspapers)
    TextView tvMajorNewspapers;

    /**
     * The view == null check makes inflation and setup run only on the first call, and later calls
     * return the cached view. ivEpidemic is looked up by hand because it is not a bound field. The
     * order matters: initLoopAnim needs the bound views, and setUpMenu and initListners need the
     * views created by initModePop and initRadarPop.
     */
    @Override
    public View initViews() {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hu_die,
                    null);
            ivEpidemic = view.findViewById(R.id.iv_epidemic);
            ivEpidemic.setOnClickListener(this);
            ButterKnife.bind(this, view);
            initLoopAnim();
            initModePop();
            initRadarPop();
            setUpMenu();
            initListners();
        }
        return view;
    }

    /**
     * 视图展开动画初始化
     */
    private void initLoopAnim() {
        // The carousel radius scales with screen width. For example, 1080 px wide gives 1080 / 2.8
        // ≈ 385.7 px. The ring is tilted -30 on X and auto-rotates left with a rotation time of
        // 1500.
        DisplayMetrics dm  = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        mLoopRotarySwitchView.setLoopRotationX(-30)
                .setR(width/2.8f)
                .setAutoRotation(true)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoRotationTime(1500);

        mLoopRotarySwitchView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int item, View view) {
                // This guard takes no view id, so all carousel items share one 500 ms window.
                if(RxViewUtils.isFastDoubleClick(500)){
                    return;
                }
                // Item indexes 0 to 5 open the same targets as the popup rows rl_shop, rl_hangye,
                // rl_yunshuo, rl_zhongduan, rl_mall and rl_news, in that order. An index outside 0
                // to 5 does nothing.
                switch (item) {
                    case 0://商城
                        TreasureExploreUtils.INSTANCE.explore(1101);
                        PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                        break;
                    case 1://云联数通
                        MyCloudActivity.start(getActivity(), "xzsqsq");
                        break;
                    case 2://鸿云
                        PlatFormChange.changePlatForm(getActivity(), "MALL");
                        break;
                    case 3://赤湖直播
                        Intent chciIntent = new Intent(getActivity(), MapChciActivity.class);
                        chciIntent.putExtra("home", "client");
                        startActivity(chciIntent);
                        break;
                    case 4://扶贫农品
                        TreasureExploreUtils.INSTANCE.explore(1101);
                        AgriculturalMainActivity.start(getActivity());
                        break;
                    case 5://重大报告
                        TreasureExploreUtils.INSTANCE.explore(1101);
                        PlatFormChange.changePlatForm(getActivity(), "NEWS");

                        break;
                }
            }
        });

        mLoopRotarySwitchView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void selected(int item, View view) {
                // The selection callback can fire when no activity is attached, and every line
                // below needs the activity's resources.
                if(getActivity() == null){
                    return;
                }
                // All six labels are first reset to white with their "_no" icons, and then the
                // switch highlights only the selected one. That leaves exactly one entry
                // highlighted for indexes 0 to 5, and none for any other index.
                tvShop.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivShop.setImageResource(R.mipmap.icon_shop_no);
                tvWushu.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivWushu.setImageResource(R.mipmap.icon_data_link_no);
                tvHongYun.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivHongYun.setImageResource(R.mipmap.icon_hong_yun_no);
                tvChci.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivChci.setImageResource(R.mipmap.icon_chci_no);
                tvAgriculturalProducts.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivAgriculturalProducts.setImageResource(R.mipmap.icon_agricultural_products_no);
                tvMajorNewspapers.setTextColor(getActivity().getResources().getColor(com.mingle.headsUp.R.color.white));
                ivMajorNewspapers.setImageResource(R.mipmap.icon_major_newspapers_no);
                switch (item) {
                    case 0:
                        tvShop.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivShop.setImageResource(R.mipmap.icon_shop_yes);
                        break;
                    case 1:
                        tvWushu.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivWushu.setImageResource(R.mipmap.icon_data_link_yes);
                        break;
                    case 2://鸿云
                        tvHongYun.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivHongYun.setImageResource(R.mipmap.icon_hong_yun_yes);
                        break;
                    case 3:
                        tvChci.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivChci.setImageResource(R.mipmap.icon_chci_yes);
                        break;
                    case 4:
                        tvAgriculturalProducts.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivAgriculturalProducts.setImageResource(R.mipmap.icon_agricultural_products_yes);
                        break;
                    case 5:
                        tvMajorNewspapers.setTextColor(getActivity().getResources().getColor(R.color.c3c66e6));
                        ivMajorNewspapers.setImageResource(R.mipmap.icon_major_newspapers_yes);
                        break;
                }
            }
        });

    }

    /**
     * 初始化雷达群窗体view
     */
    private void initRadarPop() {
        // This is inflated only once. Each call to radarPop() wraps this same view in a new
        // PopupWindow, so imgHead and imgExit stay valid across popups.
        radarPopView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_window_radar, null);
        imgHead = radarPopView.findViewById(R.id.iv_radar_myheadpic);
        imgExit = radarPopView.findViewById(R.id.iv_exit);
    }

    /**
     * This inflates the module menu and caches its six items and six clickable rows. setUpMenu,
     * initListners and initMenuPop all rely on these fields being set here.
     */
    private void initModePop() {
        popMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_new_main_menu, null);
        shop = popMenuView.findViewById(R.id.shop);
        news = popMenuView.findViewById(R.id.news);
        hangye = popMenuView.findViewById(R.id.hangye);
        mall = popMenuView.findViewById(R.id.mall);
        yunshuo = popMenuView.findViewById(R.id.yunshuo);
        zhongduan = popMenuView.findViewById(R.id.zhongduan);
        rl_shop = popMenuView.findViewById(R.id.rl_shop);
        rl_news = popMenuView.findViewById(R.id.rl_news);
        rl_hangye = popMenuView.findViewById(R.id.rl_hangye);
        rl_mall = popMenuView.findViewById(R.id.rl_mall);
        rl_yunshuo = popMenuView.findViewById(R.id.rl_yunshuo);
        rl_zhongduan = popMenuView.findViewById(R.id.rl_zhongduan);

    }

    /**
     * 小屏适配
     */
    private void adapation() {

        //得到屏幕高宽
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Only a 960 x 540 display changes the layout: ivGifBack's top margin is set to 90 dp,
        // converted to pixels with DiPUtils. Every other size is left as it is.
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Log.e("test", screenHeight + "x" + screenWidth);

        switch (screenHeight) {
            case 960://强制修改悬浮小窗大小
                if (screenWidth == 540) {
                    RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivGifBack.getLayoutParams();
                    ivParams.setMargins(0, DiPUtils.dip2px(getActivity(), 90), 0, 0);
                    ivGifBack.setLayoutParams(ivParams);
                    break;
                }
                break;
        }
    }

    /**
     * Sets the icon and label of each popup menu item. The icons and labels are paired by field
     * name, not by screen position.
     */
    private void setUpMenu() {

        mall.setContent(R.mipmap.nongpin_cloud, "农品");
        news.setContent(R.mipmap.dabao_cloud, "大报");
        shop.setContent(R.mipmap.shop_cloud, "369");
        hangye.setContent(R.mipmap.icon_data_link, "数通");
        yunshuo.setContent(R.mipmap.hong_cloud, "鸿云");
        zhongduan.setContent(R.mipmap.icon_hudie_chci, "CHCI");
    }

    /**
     * All these views go to onClick, which tells them apart by view id.
     */
    private void initListners() {
        imgExit.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_hangye.setOnClickListener(this);
        rl_mall.setOnClickListener(this);
        rl_yunshuo.setOnClickListener(this);
        rl_zhongduan.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The guard is keyed by the clicked view's id with a 500 ms window, so a quick second tap
        // on the same view is dropped.
        if(RxViewUtils.isFastDoubleClick(v.getId(),500)){
            return;
        }
        switch (v.getId()) {
            // Opens the epidemic registration page in the in-app web view activity, using a fixed
            // address.
            case R.id.iv_epidemic://防疫
                CovRegisterWebviewActivity.start(getActivity(),"http://portal.example");
                break;
            // cancelTask drops any pending chat launch before the popup closes. The popup's own
            // dismiss listener runs it again, which only resets the same state.
            case R.id.iv_exit:
                if (radarPop.isShowing()) {
                    cancelTask();
                    radarPop.dismiss();
                }
                break;
            case R.id.rl_hangye://切换数通
                // Each menu row closes the menu first if it is showing, then does the same thing
                // as the matching carousel item.
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                MyCloudActivity.start(getActivity(), "xzsqsq");
                break;
            case R.id.rl_mall:
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                TreasureExploreUtils.INSTANCE.explore(1101);
                AgriculturalMainActivity.start(getActivity());
                break;
            case R.id.rl_news:
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                TreasureExploreUtils.INSTANCE.explore(1101);
                PlatFormChange.changePlatForm(getActivity(), "NEWS");
                break;
            case R.id.rl_shop:
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                TreasureExploreUtils.INSTANCE.explore(1101);
                PlatFormChange.changePlatForm(getActivity(), "SHOPPING");
                break;
            case R.id.rl_yunshuo:
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                PlatFormChange.changePlatForm(getActivity(), "MALL");
                break;
            case R.id.rl_zhongduan:
                if (menuPop != null && menuPop.isShowing()) {
                    menuPop.dismiss();
                }
                Intent chciIntent = new Intent(getActivity(), MapChciActivity.class);
                chciIntent.putExtra("home", "client");
                startActivity(chciIntent);
                break;

        }
    }


    /**
     * ButterKnife routes clicks on these five views here. The two text views fall through to the
     * same radar action as area_group.
     */
    @OnClick({R.id.area_group, R.id.tv_text1, R.id.tv_text2, R.id.btn_cloud , R.id.view_video})
    public void onViewClick(View view) {
        if(RxViewUtils.isFastDoubleClick(view.getId(),500)){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_text1:
            case R.id.tv_text2:
            case R.id.area_group://创建圈
                createRadarGroup();
                break;
            case R.id.btn_cloud:
                TreasureExploreUtils.INSTANCE.explore(1101);
                PlatFormChange.changePlatForm(HuDieFragment.this.getActivity(), "CHCI");
                break;
            case R.id.view_video://央视新闻
                Intent videoIntent = new Intent();
                // Starts an implicit VIEW intent for a fixed live-video address, so another app or
                // the browser handles it.
                videoIntent.setData(Uri.parse("http://tv.cctv.com/live/m"));
                videoIntent.setAction(Intent.ACTION_VIEW);
                startActivity(videoIntent);
                break;
        }
    }

    /**
     * 创建跑马灯雷达圈
     */
    private void createRadarGroup() {
        // This works as a toggle. A tap while the radar popup is showing dismisses it, which runs
        // cancelTask through the dismiss listener, and returns. A user who is not logged in is
        // sent to login with request code LOGIN, which onActivityResult handles.
        if (NewApplication.instance.isLogin()) {
            if (radarPop != null && radarPop.isShowing()) {
                radarPop.dismiss();
                return;
            } else {
                radarPop();
            }
            // The network is checked only after the popup is shown, so when offline the popup is
            // closed again before anything is scheduled.
            boolean isconnect = CheckNetwork.checkNetworkState(getActivity());
            if (isconnect) {
                // Location lookup starts only if both coarse location and get-accounts are
                // granted. If either is refused, no location request or timer is started.
                RxPermissionUtils.request(getActivity(), new RxPermissionUtils.OnRequestPermissionListener2() {
                    @Override
                    public void onRequestPermission(boolean isSuccess) {
                        if (isSuccess) {
                            requestLocationAndProceedTaskJoinAreaGroup();
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
            } else {
                //网络错误
                if (radarPop.isShowing()) {
                    cancelTask();
                    radarPop.dismiss();
                }
            }
        } else {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(loginIntent, LOGIN);
        }
    }

    /**
     * 请求地址并在最后执行任务，启动聊天窗口
     */
    private void requestLocationAndProceedTaskJoinAreaGroup() {
        // RUNNING is set before the asynchronous location request, so cancelTask can flip it to
        // FINISHED and make a late result be ignored.
        radarGroupStatus = RadarGroupStatus.RUNNING;
        //准备启动聊点天群页
        MapUtils.getInstance().onCurrentLocationOnce(getActivity(), new MapLocationInterface() {
            @Override
            public void onLocationSuccess(AreaEntity areaEntity) {
                // The popup may have been closed while the location was loading. In that case
                // cancelTask has set FINISHED, and the result must not schedule a chat launch.
                if (RadarGroupStatus.FINISHED.equals(radarGroupStatus)) {
                    //再次验证，完成状态已经被修改
                    return;
                }

                area_num = areaEntity.getLayer();
                areaStr = areaEntity.getName();
                // Requests the address for the located layer with flag 3, passing this fragment as
                // the receiver of the response.
                getAddress(area_num, 3, false);


                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        taskRunJoinAreaGroup();
                    }
                };
                // A previous timer is cancelled and replaced, so at most one chat launch is
                // pending. The chat opens 5000 ms after the location result unless cancelTask runs
                // first.
                if (timer == null) {
                    timer = new Timer();
                } else {
                    timer.cancel();
                    timer = new Timer();
                }
                timer.schedule(timerTask, 5000);
            }

            @Override
            public void onLocationError(String error) {

                // On a location error the radar popup is closed, which clears any pending task,
                // and the error text is shown as a toast.
                if (radarPop != null && radarPop.isShowing()) {
                    cancelTask();
                    radarPop.dismiss();
                }
                // The toast needs the activity, because getActivity() is the context passed in.
                ToastTools.show(getActivity(), error);
            }
        }, MyApplication.AREA_HOST + "/locationGroup.do");

    }

    /**
     * This runs on the Timer's background thread. It reads area_num and areaStr as they were
     * written by the latest location result.
     */
    private void taskRunJoinAreaGroup() {

        AreaGroupCrowd areaCrowd = NewApplication.instance.getHmtUser().getAreaCrowd();
        boolean isNeedJoin = false;
        if (areaCrowd != null) {
            // isNeedJoin is true only when the user's stored area crowd has the same layer as the
            // located one. For example, a stored layer "A" and a located layer "A" give true, and
            // no stored crowd gives false.
            isNeedJoin = areaCrowd.getArealayer().equals(area_num);
        }

        Intent intent = new Intent(getActivity(), ChatActivityNew.class);
        intent.putExtra("groupType", EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
        intent.putExtra("groupName", areaStr);
        intent.putExtra("groupId", area_num);
        intent.putExtra("areaCrowd", areaCrowd);
        intent.putExtra("isNeedJoin", isNeedJoin);
        // The chat screen gets the group type, name, id, the stored crowd and the join flag, and
        // creat_area_group is always true on this path.
        intent.putExtra("creat_area_group", true);
        startActivity(intent);
    }

    /**
     * The timer is null when no chat launch is pending. requestLocationAndProceedTaskJoinAreaGroup
     * creates it and cancelTask clears it.
     */
    private Timer timer;
    //雷达状态标记
    private RadarGroupStatus radarGroupStatus = RadarGroupStatus.FINISHED;

    /**
     * Stops and drops the pending chat launch and marks the radar flow FINISHED. This is called
     * from the exit icon, the offline branch, location errors and every radar popup dismissal.
     */
    private void cancelTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        radarGroupStatus = RadarGroupStatus.FINISHED;
    }

    //雷达状态
    public enum RadarGroupStatus {
        RUNNING, FINISHED;
    }

    /**
     * 加载切换模块popupwindow
     */
    public void initMenuPop() {

        menuPop = new PopupWindow(popMenuView, -1, -2, true);
        menuPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        menuPop.setBackgroundDrawable(new BitmapDrawable());
        menuPop.setAnimationStyle(R.style.popwindow_anim_style);
        menuPop.setFocusable(true);
        menuPop.setOutsideTouchable(true);
        menuPop.showAtLocation(ivGifBack, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗体背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * 根据区域层级获取地址
     */
    private void getAddress(String aLayer, int flag, boolean isListEmpty) {
        // The connect timeout is 8 * 1000 = 8000 ms, with up to 5 retries. PostEntity carries this
        // fragment, the flag and AddressEntity as the expected response type to HttpUtils.
        isLastNow = isListEmpty;
        RequestParams params = new RequestParams(addressUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", aLayer);
        params.setConnectTimeout(8 * 1000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, flag, AddressEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * The menu popup is dismissed and cleared before the fragment goes away, so it does not
     * outlive its host.
     */
    @Override
    public void onDestroy() {
        if (menuPop != null) {
            menuPop.dismiss();
            menuPop = null;
        }
        super.onDestroy();
    }

    /**
     * Dismissing here fires the dismiss listener, which cancels any pending chat launch when the
     * fragment stops. Clearing the field makes the next createRadarGroup build a new popup.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (radarPop != null) {
            radarPop.dismiss();
            radarPop = null;
        }
    }

    /**
     * This casts the host to MainActivity, so the fragment must be hosted by that activity. It is
     * skipped while the activity is finishing or detached.
     */
    @Override
    public void onVisible() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.checkVersion();
        }
    }

    /**
     * -1, -1 makes the popup fill the window. With clipping disabled, and on SDK 21 and above the
     * private mLayoutInScreen field set by reflection, it can cover the whole screen. If the field
     * is missing, the stack trace is printed and the popup is still shown.
     */
    public void radarPop() {
        radarPop = new PopupWindow(radarPopView, -1, -1, true);
        radarPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The avatar URL is LOGIN_HOST plus the user's headpic path, loaded as a circle with
        // head_default as the fallback image.
        ImageLoadUtil.INSTANCE.loadCircle(getActivity(), MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(),
                imgHead, 0, R.mipmap.head_default);
        radarPop.setClippingEnabled(false);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(radarPop, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        radarPop.setBackgroundDrawable(new BitmapDrawable());
        radarPop.setFocusable(true);
        // Outside touches do not close this popup. It closes through the exit icon, a second tap
        // on the radar views, an error, or onStop.
        radarPop.setOutsideTouchable(false);
        radarPop.showAtLocation(areaGroup, Gravity.CENTER, 0, 0);
        // The listener is set after the popup is shown and applies to every later dismissal, so
        // each way of closing it runs cancelTask.
        radarPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelTask();
            }
        });

    }

    /**
     * Request code used when starting LoginActivity from createRadarGroup.
     */
    private static final int LOGIN = 111;//登录

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even when the result code is RESULT_OK.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case LOGIN:
                // After a successful login this opens HomeActivity rather than retrying the radar
                // flow.
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    getActivity().startActivity(intent);
                    TreasureExploreUtils.INSTANCE.explore(1101);
                }
                break;
        }
    }
}
