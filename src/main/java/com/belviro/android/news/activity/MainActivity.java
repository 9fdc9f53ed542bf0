/*
 * Runs the app's main screen: a TabLayout over a ViewPager whose first page is a fragment, while
 * the other two tabs open separate activities (after a login when needed), plus a collapsing app
 * bar that fades in a grid of the user's recent and frequent stores. onCreate binds views, builds
 * the tabs, handles the launch intent, registers EventBus and three broadcast receivers, and posts
 * device details; onDestroy undoes these registrations. Login state from NewApplication.instance
 * drives the store grid, the message dot and what each tab does. Login and picker results come
 * back through onActivityResult by request code. EventBus subscribers refresh the area label, the
 * version update flow and the store grid.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.agricultural.common.data.BaseMultiItemEntity;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.adapter.MallStoresTracksAdapter;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.android.common.fragment.MyCenterFragment;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.HeartBeatService;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.StartTools;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.DeviceIdNewUtil;
import com.belviro.android.common.util.HudieSettingsHelper;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.EBMallEvent;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.base.BaseFragmentActivity;
import com.belviro.android.mall.entity.MallFastStoreHeader;
import com.belviro.android.mall.entity.MallFastStoresDto;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.MallFastStoresDtoInstance;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.NoScrollViewPager;
import com.belviro.android.mallnew.adapter.CommenDecoration;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.iml.AppBarStateChangeListener;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.push.mi.MiPushManager;
import com.belviro.android.seller.adapter.StockPagerAdapter;
import com.belviro.enums.EnumPhoneType;
import com.belviro.push.receiver.NetworkStateReceiver;
import com.belviro.push.receiver.PushAlarmRecevier;
import com.belviro.push.receiver.ScreenBroadcastReceiver;
import com.belviro.push.service.KeepLifeService;
import com.belviro.push.tools.AlarmReceiverTools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Shows the current area name, shortened by subText; logMsg fills it on resume, after a
     * RELOCATE result and on area-change events.
     */
    @BindView(R.id.id_text)
     TextView LocationResult;
    /**
     * The global layout listener in onCreate watches this view's on-screen bottom edge to detect
     * that the layout has shifted.
     */
    @BindView(R.id.line_bottom)
    View vLineBottom;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.vp_view)
    public NoScrollViewPager viewPager;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.rl_change_address)
    RelativeLayout rl_change_address;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recy_tracks)
    RecyclerView mRvMallTracks;

    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;

    @BindDimen(R.dimen.dimen200)
    int dimen200;
    /**
     * The first pager page, kept as a field so that the other tabs can close its menu popup
     * without looking it up through the adapter.
     */
    private HuDieFragment hudieFragment;


    private MyCenterFragment mySenterFragment;
    /**
     * Read only in onDestroy, where a non-null value is used to cancel the HeartBeatService alarm.
     */
    public static AlarmManager alarmManager;
    /**
     * initView sets this to the latest created instance; initStart, startPush, checkVersion and
     * the ADD_SHOPCAR result path use it as their context, so initView must run before them.
     */
    public static MainActivity mActivity;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * getTab indexes this by tab position; its three icons pair with the three titles, although
     * only two tabs have pager pages.
     */
    private int[] tabBg = new int[]{R.mipmap.hudie, R.mipmap.yunji, R.mipmap.zunzhe};

    private FragmentManager fragmentManager;

    private VersionUpdateHelper mUpdateHelper;
    /**
     * When true, selecting the first tab also toggles the first fragment's menu popup;
     * setTabAndViewPager, onNewIntent and setCurrentFragment set it false before moving to the
     * first page.
     */
    private boolean showPop;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the middle tab's
     * login uses the literal 1, so that value must stay distinct from these.
     */
    private static final int LOGIN = 2;
    private static final int RELOCATE = 0;
    private static final int ADD_SHOPCAR = 13;
    private static final int MALL_TRACKS_LOGIN = 653;

    /**
     * Kept from the launch intent so that an addShopcar request cut short by login can be replayed
     * from onActivityResult under ADD_SHOPCAR.
     */
    private StartEnttiy startEnttiy;
    private MallStoresTracksAdapter mMallStoresTracksAdapter;
    private CommonAdapterHelper mHelper;
    private CommenDecoration mCommenDecoration;

    /**
     * Holds the app bar's last fully expanded or collapsed state; the back key, onResume and the
     * layout listener read it.
     */
    private boolean expand = false;
    /**
     * Last seen bottom edge of vLineBottom in global coordinates; it starts at 0, so the first
     * layout pass always applies the app bar state.
     */
    private int lineBottom;
    @BindView(R.id.ns_content)
    NestedScrollView mNsContent;
    private HudieSettingsHelper mHudieSettingsHelper;
    @BindView(R.id.rl_header)
    View mRlHeader;

    @BindView(R.id.iv_message_dot)
    ImageView messageDot;
    @BindView(R.id.main_view)
    CoordinatorLayout mCoordinatorLayout;

    /**
     * initView sets mActivity and builds the tabs before initListners wires them and before
     * initStart and startPush use mActivity; the app bar starts collapsed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);

        // Because onChangeAreaSuccessEvent is sticky, a change-area event posted before this call
        // is still delivered here at registration; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initView();
        initListners();
        initStart(getIntent());
        startPush(getIntent());
        mUpdateHelper = new VersionUpdateHelper();
        mUpdateHelper.setActivity(this);
        mHudieSettingsHelper = new HudieSettingsHelper(this);
        mAppBarLayout.setExpanded(false);

        initStoreTracks();

        // Reapplies the stored expand state whenever the line's bottom edge moves, so a relayout
        // does not leave the app bar out of step with expand. Example: the first pass reads bottom
        // 300, which differs from 0, so it calls setExpanded(expand) and stores 300; later passes
        // at 300 return early.
        vLineBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        vLineBottom.getGlobalVisibleRect(rect);

                        if (lineBottom == rect.bottom) return;
                        mAppBarLayout.setExpanded(expand);
                        lineBottom = rect.bottom;
                    }
                }
        );

        // Starts the keep-alive service and posts the device details once for each creation of
        // this activity.
        KeepLifeService.start(this);
        registerDevice();
    }

    /**
     * Builds the recent-store grid once; the null check turns repeat calls into no-ops. It wires
     * item clicks to the store page, the empty view's login button to a login under
     * MALL_TRACKS_LOGIN, and app bar offsets to expand and the content fade, then loads the data.
     */
    private void initStoreTracks() {
        if (null != mMallStoresTracksAdapter) return;

        //初始化最近访问商铺
        mMallStoresTracksAdapter = new MallStoresTracksAdapter();
        // Four columns, the same count passed to CommenDecoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        mHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvMallTracks, layoutManager)
                .setHasAnimation(false)
                .setHasFixedSize(false)
                .setNoDataView(R.layout.hu_die_header_login_layout)
                .setErrorView(R.layout.hu_die_header_empty_layout)
                .setHasNextClick(true, R.id.tv_goto_login)
                .setAdapter(mMallStoresTracksAdapter)
                .build();

        // Turned off so the grid does not take nested scroll events itself.
        mRvMallTracks.setNestedScrollingEnabled(false);

        int screenW = ScreenUtils.getScreenWidth();
        // Passes 4 columns, 60dp in pixels and the screen width less 30dp on each side; a 1080 px
        // screen at density 3 gives 1080 − 2 × 90 = 900.
        mCommenDecoration = new CommenDecoration(4,
                SizeUtils.dp2px(60),
                screenW - SizeUtils.dp2px(30) * 2, false);

        mRvMallTracks.addItemDecoration(mCommenDecoration);

        mMallStoresTracksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is handled by item type: only type 1 items are cast to
                // MallFastStoresDto, items of any other type are ignored, and a store with an
                // empty id opens nothing.
                BaseMultiItemEntity entity = mMallStoresTracksAdapter.getData().get(position);

                // item type 1 is a store entry
                if (1 == entity.getItemType()) {
                    MallFastStoresDto dto = (MallFastStoresDto) entity;

                    if (TextUtils.isEmpty(dto.getStoreId())) return;

                    ShopFrontPageActivity.start(MainActivity.this, dto.getStoreId());
                }
            }
        });

        // Fires from the tv_goto_login view registered with setHasNextClick in the no-data layout;
        // the login result comes back under MALL_TRACKS_LOGIN and onActivityResult rebuilds the
        // grid.
        mHelper.setOnClickNextListenter(new CommonAdapterHelper.OnClickNextListenter() {
            @Override
            public void onClickNext() {
                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(loginIntent, MALL_TRACKS_LOGIN);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Only the two end states update expand; intermediate states leave it unchanged.
                switch (state) {
                    case EXPANDED:
                        expand = true;
                        break;

                    case COLLAPSED:
                        expand = false;
                        break;

                }

                // Fades the store content in as the bar collapses: the offset runs from 0 when
                // expanded to minus the scroll range when collapsed, so offset −200 with range 400
                // gives alpha 0.5 and full collapse gives 1.
                mNsContent.setAlpha(Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
            }
        });

        initTracksData();

    }

    /**
     * Rebuilds the grid from the stored store lists; it runs at setup, after the tracks login
     * result, and on login, logout and store-track events. Clearing first means a logged-out user
     * never sees the previous account's stores.
     */
    private void initTracksData() {
        mMallStoresTracksAdapter.setNewData(null);
        // Removing before adding keeps exactly one copy of the decoration attached, however often
        // this runs.
        mRvMallTracks.removeItemDecoration(mCommenDecoration);
        mRvMallTracks.addItemDecoration(mCommenDecoration);

        // Logged out: shows the no-data view, which initStoreTracks set to the login prompt
        // layout.
        if (!NewApplication.instance.isLogin()) {
            mHelper.noData();
            return;
        }

        // Type 1 stores come first, then type 2, and each section gets a header only when it is
        // non-empty; two type 1 stores and no type 2 stores give header, store, store.
        List<BaseMultiItemEntity> list = new ArrayList<>();
        List<MallFastStoresDto> lately = MallFastStoresDtoInstance.INSTANCE.getLatelyStoresByType(1);
        if (null != lately && lately.size() > 0) {
            list.add(new MallFastStoreHeader("最近访问店铺"));
            list.addAll(lately);
        }

        List<MallFastStoresDto> commen = MallFastStoresDtoInstance.INSTANCE.getLatelyStoresByType(2);
        if (null != commen && commen.size() > 0) {
            list.add(new MallFastStoreHeader("常购店铺"));
            list.addAll(commen);
        }

        // Logged in with both sections empty shows the error view, which initStoreTracks set to
        // the empty layout.
        if (0 == list.size()) {
            mHelper.loadError();

        } else {
            mMallStoresTracksAdapter.setNewData(list);

        }
    }

    /**
     * Dispatches on the type in the StartEnttiy extra: it opens a store or product page, or adds
     * to the cart after a login if needed. A missing storeId or pid shows a toast and stops.
     * Without the extra it falls back to checkJumpHomeActivity. It runs from onCreate and from
     * onNewIntent when no known action is set.
     */
    private void initStart(Intent curentIntent) {
        startEnttiy = (StartEnttiy) curentIntent.getSerializableExtra("startEnttiy");

        if (startEnttiy != null) {
            if ("showStore".equals(startEnttiy.getType())) {
                String storeId = startEnttiy.parsParams().get("storeId");

                if (storeId == null) {
                    ToastTools.show(this, "输入参数不能为空");
                    return;
                }
                ShopFrontPageActivity.start(this, storeId);
            } else if ("showGoods".equals(startEnttiy.getType())) {
                String strpid = startEnttiy.parsParams().get("pid");

                if (strpid == null) {
                    ToastTools.show(this, "输入参数不能为空");
                    return;
                }

                // The pid string is parsed and wrapped in a ProductInfo passed under the
                // "productInfo" key.
                Integer pid = Integer.valueOf(strpid);
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(pid);

                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);
            } else if ("addShopcar".equals(startEnttiy.getType())) {
                // Logged out: log in first; onActivityResult replays the request from startEnttiy
                // when ADD_SHOPCAR returns −1.
                if (!NewApplication.instance.isLogin()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, ADD_SHOPCAR);
                } else {
                    StartTools.startAddShopcarActivity(startEnttiy, mActivity);
                }
            } else if ("buyGoods".equals(startEnttiy.getType())) {
            }
        } else {
            checkJumpHomeActivity(curentIntent);
        }
    }

    /**
     * mActivity is assigned first because startPush, initStart and the receivers set up later rely
     * on it.
     */
    private void initView() {
        mActivity = this;
        search.setVisibility(View.GONE);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(hudieFragment = new HuDieFragment());
        fragmentList.add(mySenterFragment = new MyCenterFragment());

        titleList = new ArrayList<String>();
        titleList.add("蝴蝶");
        titleList.add("云说");
        titleList.add("尊者");

        fragmentManager = getSupportFragmentManager();
        // The adapter gets two pages while three tabs are added; tabs 1 and 2 launch activities
        // from onTabSelected instead of paging.
        StockPagerAdapter pagerAdapter = new StockPagerAdapter(fragmentManager, fragmentList, fragmentList.size());

        // Keeps the page that is not shown alive instead of destroying it when the user switches.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        // indexOf gives each title's position, which picks its icon from tabBg; the titles are
        // distinct, so each maps to its own slot.
        for (String titleName : titleList) {
            getTab(titleName, titleList.indexOf(titleName));
        }

        TabLayout.Tab firstTab = tablayout.getTabAt(0);
        if (null != firstTab) {
            View customView = firstTab.getCustomView();

            // Tapping the first tab's view while already on page 0 toggles the first fragment's
            // menu popup, using instantiateItem to reach the current fragment; on any other page
            // it just selects the tab.
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == 0) {
                        PagerAdapter pagerAdapter = viewPager.getAdapter();
                        HuDieFragment huDieFragment = (HuDieFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

                        if (null != huDieFragment.menuPop && huDieFragment.menuPop.isShowing()) {
                            huDieFragment.menuPop.dismiss();

                        } else {
                            huDieFragment.initMenuPop();
                        }

                    } else {
                        firstTab.select();
                    }
                }
            });
        }

        ComponentName receiver = new ComponentName(this, PushAlarmRecevier.class);
        PackageManager pm = getPackageManager();

        // Enables the PushAlarmRecevier component without killing the app, before the alarm aimed
        // at it is configured.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        // Passes 1000 * 60 = 60000 with the action "intent_alarm_push", the same action that
        // compat8 registers pushAlarmRecevier for.
        AlarmReceiverTools.setAlarmReceiverConfig(
                this, 1000 * 60, "intent_alarm_push");

        compat8();
    }

    private void compat8() {
        // Registers three receivers at runtime, for connectivity changes, the push alarm action
        // and ACTION_USER_PRESENT; each one must be matched by an unregisterReceiver call in
        // onDestroy.
        myBroadcastReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myBroadcastReceiver, filter);

        pushAlarmRecevier = new PushAlarmRecevier();
        IntentFilter filter1 = new IntentFilter();

        filter1.addAction("intent_alarm_push");
        registerReceiver(pushAlarmRecevier, filter1);

        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter();

        filter2.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenBroadcastReceiver, filter2);
    }


    public void checkVersion() {
        // 版本升级
        boolean isconnect = CheckNetwork.checkNetworkState(mActivity);
        if (isconnect) {
            mUpdateHelper.setActivity(this);
            mUpdateHelper.checkVerison("main");
        }
    }


    private void getTab(String name, int position) {
        // Inflates a custom tab view with the title and the icon for that position and appends it,
        // so tab order follows call order.
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);

        TextView title = tabView.findViewById(R.id.title);
        title.setText(name);

        ImageView pic = tabView.findViewById(R.id.pic);
        pic.setImageResource(tabBg[position]);

        TabLayout.Tab tab = tablayout.newTab();
        tab.setCustomView(tabView);

        tablayout.addTab(tab);
    }

    private void initListners() {
        // Page swipes update the selected tab and tab selections go to onTabSelected, which keeps
        // the pager and the tabs in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断按键动作
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first collapses an expanded app bar and consumes the key; otherwise the task
            // moves to the background and notification id 1 is cancelled before default handling
            // continues.
            if (expand) {
                mAppBarLayout.setExpanded(false, true);
                return true;
            }

            //如果希望按下返回键，应用不退出，应该回到后台，使用moveTaskToBack
            moveTaskToBack(false);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1);
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Created in compat8 and kept as fields so that onDestroy unregisters the same instances.
     */
    NetworkStateReceiver myBroadcastReceiver;
    PushAlarmRecevier pushAlarmRecevier;
    ScreenBroadcastReceiver screenBroadcastReceiver;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != alarmManager) {
            // A PendingIntent built from an equal Intent with request code 0 matches the one
            // scheduled earlier, so cancel removes that alarm.
            Intent alarmIntent = new Intent(mActivity, HeartBeatService.class);
            PendingIntent pendIntent = PendingIntent.getService(
                    mActivity, 0, alarmIntent, 0);
            alarmManager.cancel(pendIntent);
        }

        if (null != mUpdateHelper) {
            mUpdateHelper.release();
        }

        // These calls need the compat8 registrations, which onCreate always makes through
        // initView.
        unregisterReceiver(myBroadcastReceiver);
        unregisterReceiver(pushAlarmRecevier);
        unregisterReceiver(screenBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Only position 0 changes the pager; positions 1 and 2 open activities (login first when
        // logged out) and close the first fragment's menu, and onResume later reselects tab 0.
        int position = tab.getPosition();
        if (position == 0) {

            // Selecting the first tab while logged out removes the push registration.
            if (!NewApplication.instance.isLogin()) {
                unRegistPush();
            }

            viewPager.setCurrentItem(position, false);
            if (showPop) {
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                HuDieFragment huDieFragment = (HuDieFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());

                if (null != huDieFragment.menuPop && huDieFragment.menuPop.isShowing()) {
                    huDieFragment.menuPop.dismiss();

                } else {
                    huDieFragment.initMenuPop();
                }
            }

        } else if (position == 2) {
            if (!NewApplication.instance.isLogin()) {//未登录沥登录功能
                Intent user = new Intent(this, LoginActivity.class);
                // After this login, the LOGIN case in onActivityResult opens the personal centre.
                startActivityForResult(user, LOGIN);

            } else {//个人中心
                Intent mycenter = new Intent(this, MyCenterNewActivity.class);
                startActivity(mycenter);
            }

            if (null != hudieFragment.menuPop && hudieFragment.menuPop.isShowing()) {
                hudieFragment.menuPop.dismiss();
            }

        } else {
            if (!NewApplication.instance.isLogin()) {
                Intent user = new Intent(this, LoginActivity.class);
                // Uses the literal request code 1, which case 1 in onActivityResult handles.
                startActivityForResult(user, 1);

            } else {//云说功能
                Intent yunshuo = new Intent(this, HomeActivity.class);
                startActivity(yunshuo);
            }
            if (null != hudieFragment.menuPop && hudieFragment.menuPop.isShowing()) {
                hudieFragment.menuPop.dismiss();
            }
        }

    }

    /**
     * 设置viewpager和tablayout的选中状态
     */
    private void setTabAndViewPager() {
        // Called on every resume, so returning from any launched activity lands on the first page
        // with the first tab selected and no popup toggle.
        viewPager.setCurrentItem(0, false);
        TabLayout.Tab tab1 = tablayout.getTabAt(0);
        if (null != tab1) {
            showPop = false;
            tab1.select();
        }
    }

    /**
     * Required by the listener interface; nothing needs undoing when a tab loses selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Re-tapping the first tab is handled by the click listener that initView sets on its custom
     * view.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data are dropped entirely, including for the settings helper and for the
        // login and store-grid cases below.
        if (null == data) return;

        // The settings helper sees every result that carries data, before the request-specific
        // cases.
        if (null != mHudieSettingsHelper) {
            mHudieSettingsHelper.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case LOGIN:
                // Checks login state rather than resultCode, so the personal centre opens whenever
                // the user ends up logged in.
                if (NewApplication.instance.isLogin()) {//已登录分为个人中心和云说功能
                    Intent mycenter = new Intent(this, MyCenterNewActivity.class);
                    startActivity(mycenter);
                }
                break;

            case RELOCATE:
                if (resultCode == Activity.RESULT_OK) {
                    AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                    // Applies the chosen area as a manual choice, then refreshes the label.
                    ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
                    logMsg();
                }
                break;

            case ADD_SHOPCAR:
                // −1 is Activity.RESULT_OK; the stored startEnttiy is replayed now that the user
                // is logged in.
                if (-1 == resultCode) {
                    StartTools.startAddShopcarActivity(startEnttiy, mActivity);
                }

                break;

            case 1:
                if (-1 == resultCode) {
                    Intent intent = new Intent(mActivity, HomeActivity.class);
                    mActivity.startActivity(intent);

                    TreasureExploreUtils.INSTANCE.explore(1101);
                }

                break;

            case MALL_TRACKS_LOGIN:
                // Rebuilds the grid whatever the outcome, since initTracksData checks the login
                // state itself.
                initTracksData();
                break;
        }
    }

    public void setCurrentFragment(int index) {
        // Public page switch; clearing showPop stops a later first-tab selection from toggling the
        // menu, and the page change listener from initListners moves the tab indicator.
        showPop = false;
        viewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent. "startLogin" opens login without
        // waiting for a result, "main" and "personCenter" return to the first page (the latter
        // after opening MyCenterNewActivity), and any other intent goes through initStart.
        setIntent(intent);
        startPush(intent);

        String action = intent.getStringExtra("action");

        if ("startLogin".equals(action)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);

            TabLayout.Tab tab = tablayout.getTabAt(0);

            if (null != tab) {
                showPop = false;
                tab.select();
            }

            viewPager.setCurrentItem(0, false);

        } else if ("main".equals(action)) {//设置到蝴蝶功能页面

            TabLayout.Tab tab = tablayout.getTabAt(0);
            if (null != tab) {
                showPop = false;
                tab.select();
            }
            viewPager.setCurrentItem(0, false);
        } else if ("personCenter".equals(action)) {//设置到个人中心
            Intent mycenter = new Intent(this, MyCenterNewActivity.class);
            startActivity(mycenter);
            TabLayout.Tab tab = tablayout.getTabAt(0);
            if (null != tab) {
                showPop = false;
                tab.select();
            }
            viewPager.setCurrentItem(0, false);
        } else {
            initStart(intent);
        }
    }

    /**
     * 检查是否跳转到home界面
     */
    private void checkJumpHomeActivity(Intent curentIntent) {
        // Any non-empty notifyAction extra opens HomeActivity, but only when the user is logged
        // in; the value itself is not inspected.
        String ifStartHome = curentIntent.getStringExtra("notifyAction");

        if (!TextUtils.isEmpty(ifStartHome)) {
            if (NewApplication.instance.isLogin()) {

                Intent mycenter = new Intent(this, HomeActivity.class);
                startActivity(mycenter);
            }
        }
    }

    @Override
    public void onResume() {
        // Logged out, the dot is hidden at once; logged in, it is computed here and again on a
        // background thread by getMessageDot. Then the area label is refreshed, the first tab
        // reselected, and the bar kept collapsed unless expand is set.
        hideSoftInputView();

        super.onResume();

        if (!NewApplication.instance.isLogin()) {
            if(null != messageDot) {
                messageDot.setVisibility(View.GONE);
            }
            if(null != mHudieSettingsHelper) {
                mHudieSettingsHelper.setMessageDot(false);
            }

        } else {
            setMessageDot(NewestLocalEventUtils.getNewestListCountSum() > 0);
        }

        getMessageDot();
        logMsg();
        setTabAndViewPager();
        // setTabAndViewPager has just selected tab 0, so this check normally passes and the
        // version check runs on each resume.
        if (tablayout.getSelectedTabPosition() == 0) {
            checkVersion();
        }

        if(!expand) {
            mAppBarLayout.setExpanded(false);
        }

    }

    private String subText(String name) {
        // Names longer than 12 characters keep their first 12 plus "..."; a 15-character name
        // becomes 12 + 3 = 15 characters, and exactly 12 stays unchanged.
        return name.length() > 12 ? name.substring(0, 12) + "..." : name;
    }

    // 判断数据中有没有新消息
    private void getMessageDot() {
        // Reads the newest-event count on a new thread; setMessageDot then routes the view change
        // through RxTaskUtils.sendMain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (NewApplication.instance.isLogin()) {
                    setMessageDot(NewestLocalEventUtils.getNewestListCountSum() > 0);
                }
            }
        }).start();
    }


    // 显示当前地址
    public void logMsg() {
        // getName runs outside the try, while subText runs inside it, so the NullPointerException
        // from a null name is caught and printed instead of thrown.
        String areaName = NewApplication.instance.getAreaEntity().getName();
        try {
            if (LocationResult != null) {
                LocationResult.setText(subText(areaName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册小米推送ID
    public void registPush() {
        // Reads pushConsole from the "push" preferences; only "mi_push" triggers registration, and
        // other values do nothing.
        String pushConsole = ShareprefrenceUtils.get(this, "push",
                "pushConsole");
        Log.e("push", pushConsole);
        if (!StringUtils.isEmpty(pushConsole)) {
            /**
             * 通知推送
             */
            switch (pushConsole) {
                case "mi_push":// 小米推送
                    MiPushManager.registerMiPush(this);
                    break;
            }
        }
    }

    // 解绑小米推送ID
    public void unRegistPush() {
        try {
            String pushConsole = ShareprefrenceUtils.get(this, "push", "pushConsole");
            if (!StringUtils.isEmpty(pushConsole)) {
                /**
                 * 通知推送
                 */
                switch (pushConsole) {
                    case "mi_push":// 小米推送
                        // Asks the server through CallUtils to remove the token for the
                        // EnumPhoneType constant's name, then unregisters the local push client;
                        // any exception is printed and swallowed.
                        CallUtils.sendClient("pushTokenKeyAction", "remove",
                                new Class[]{String.class},
                                new Object[]{EnumPhoneType.XIAOMI.name()}, this);
                        MiPushManager.unregisterPush(getApplicationContext());
                        Log.e("mi_push", "unregister");
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPush(Intent intent) {
        // A non-empty "shortcut" extra is handed to PlatFormChange together with mActivity, which
        // initView sets earlier.
        String _3dtouch = intent.getStringExtra("shortcut");
        if (!StringUtils.isEmpty(_3dtouch)) {
            PlatFormChange.changePlatForm(mActivity, _3dtouch);
        }
    }

    public void setMessageDot(final boolean hasMessge) {
        // The parameter is final so the callback can read it; the toolbar dot and the settings
        // helper's dot both get the same value.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if(hasMessge){
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    messageDot.setVisibility(View.GONE);
                }

                if(null != mHudieSettingsHelper) {
                    mHudieSettingsHelper.setMessageDot(hasMessge);
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeAreaSuccessEvent(SendMessageEvent.OnChangeAreaSuccessEvent event) {
        // A finishing activity skips the label update.
        if (this.isFinishing()) {
            return;
        }
        logMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNeedUpdateEvent(EBMsgEvent.VersionNeedUpdateEvent event) {
        // Only events flagged "main", as sent by checkVersion, are handled. Saving "main" under
        // DOWNLOAD_VIEW lets onDataAvalialbe resume a paused download from this screen later; the
        // dot is shown even when mUpdateHelper is null.
        if (this.isFinishing() || !"main".equals(event.flag)) {
            return;
        }

        if (null != mUpdateHelper) {
            ShareprefrenceUtils.save(this, "DOWNLOAD_VIEW_TITLE", "DOWNLOAD_VIEW", "main");
            mUpdateHelper.setActivity(this);
            mUpdateHelper.showUpdataDialog();
        }
        messageDot.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNewestEvent(EBMsgEvent.VersionNewestEvent event) {
        if (this.isFinishing()) {
            return;
        }

        // With no update pending, the dot reflects only the local newest-event count, and only for
        // logged-in users.
        if (NewApplication.instance.isLogin()) {
            setMessageDot(NewestLocalEventUtils.getNewestListCountSum() > 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataAvalialbe(EBMsgEvent.DataAvaliableEvent event) {
        // Runs only when data is reported available and this activity is on top. A download paused
        // by this screen resumes; in any other state a new version check starts.
        if (this.isFinishing() || !event.isAvaliable) {
            return;
        }

        if (null == mUpdateHelper) return;
        if (!TopActivityUtils.isTopActivy(this, MainActivity.class.getName())) return;

        String downView = ShareprefrenceUtils.get(this, "DOWNLOAD_VIEW_TITLE", "DOWNLOAD_VIEW");
        if (mUpdateHelper.getState() == VersionUpdateHelper.STATE_PASUE
                && "main".equals(downView)) {
            mUpdateHelper.setActivity(this);
            mUpdateHelper.downLoadApk();

        } else {
            checkVersion();
        }
    }

    /**
     * Required by View.OnClickListener; ButterKnife routes clicks to onViewClick instead.
     */
    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_change_address, R.id.rl_more, R.id.tv_back_main})
    public void onViewClick(View view) {
        // A second click on the same view within 500 ms is ignored.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_change_address:
                // The chosen area comes back under RELOCATE and onActivityResult applies it.
                MallChangeAddressActivity.startForResultNotMall(this, RELOCATE);
                break;

            case R.id.rl_more:
                if (null == mHudieSettingsHelper) return;
                mHudieSettingsHelper.showOrDismiss(view);

                break;

            case R.id.tv_back_main:
                mAppBarLayout.setExpanded(false, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EBMsgEvent.LoginSuccessEvent event){
        // Login, logout and store-track updates all rebuild the grid, because initTracksData
        // depends on both login state and the stored lists.
        initTracksData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EBMsgEvent.LogOut event){
        initTracksData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateStoreTracksEvent(EBMallEvent.OnUpdateStoreTracksEvent event){
        initTracksData();
    }


    /**
     * Collects brand, model, OS release, the app's versionName when present, the Android ID and
     * the manufacturer, and posts them to the device endpoint on MyApplication.IM_ADMIN_HOST. Any
     * exception, such as a failed package lookup, is swallowed, so a failed registration never
     * interrupts onCreate.
     */
    private void registerDevice(){
        try {
            Map<String, String> prm = new HashMap<>();
            prm.put("brand", android.os.Build.BRAND);// 手机品牌
            prm.put("model", android.os.Build.MODEL); // 手机型号
            prm.put("androidVersion", android.os.Build.VERSION.RELEASE); // 系统版本号

            PackageManager pm = this.getPackageManager();
            //得到PackageManager对象
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            //得到PackageInfo对象，封装了一些设备上应用程序的信息
            if (pi != null && pi.versionName != null) {
                //在PackageInfo对象中得到应用程序的版本名
                prm.put("appVersion", pi.versionName);
            }

            String androidId = DeviceIdNewUtil.getAndroidId(this);

            prm.put("androidId",androidId);
            prm.put("manufacturer", Build.MANUFACTURER);

            String url =  MyApplication.IM_ADMIN_HOST + "/active/device.do";
            HttpManager.getInstance().post(url, prm);
        }catch (Exception e) {
        }

    }



}
