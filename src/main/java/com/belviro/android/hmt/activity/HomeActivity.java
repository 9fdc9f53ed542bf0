/*
 * Hosts the home screen: a three-page ViewPager of message, contact and cluster fragments under
 * four tab indicators, where the fourth tab opens the circle activity instead of a page. onCreate
 * binds views, then initViewData builds the fragments, adapter and click wiring and picks the
 * start page from the "page" extra, then initNetData starts HTTP requests. Those requests answer
 * through onReceiveMsg, routed by the status code each PostEntity was built with (0, 100, 200).
 * EventBus events drive the reconnect banner and the merged circle badge. A Handler loop
 * alternates tween animations on two header images until onDestroy stops it and clears the static
 * homeActivity reference.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XScrollView;
import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.circle.release.GetCirclGetService;
import com.belviro.android.circle.ui.CircleMainActivity;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.event.NetEvent;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.DynamicEntity;
import com.belviro.android.hmt.entity.DynamicRecEntity;
import com.belviro.android.hmt.entity.ExhibitionRoot;
import com.belviro.android.hmt.entity.GetCustomNetEntity;
import com.belviro.android.hmt.fragment.ApplicationCenterFragment;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.fragment.MessageFragment;
import com.belviro.android.hmt.fragment.SchoolingFragment;
import com.belviro.android.hmt.fragment.ServiceProviderFragment;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.CustomNetDBUtils;
import com.belviro.android.hmt.util.DynamicDBUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.hmt.util.NetworkUtils;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.hmt.view.HomeTabIndicator;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.pojo.IncrementUpdateVo;
import com.belviro.client.SingleClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class HomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, XScrollView.IXScrollViewListener, JsonInterface {
    /**
     * 代表消息Fragment
     **/
    public static final String MESSAGE_TAB = "MessageFragment";
    /**
     * 代表联系人Fragment
     **/
    public static final String CONTACTPERSON_TAB = "ContactPersonFragment";
    /**
     * 代表集群Fragment
     **/
    public static final String GROUP_TAB = "SchoolingFragment";
    /**
     * Rows of the two popup menus; popupView rows serve the message and contact pages, the "S"
     * rows and rlftf serve the cluster page.
     */
    private RelativeLayout rlAdd, rlPersonal, rlChange, rlInvite, rlExit, rlCustomer;
    public static boolean dialogIsShow = false;
    /**
     * Static pointer to the live instance, set in onCreate and nulled in onDestroy; any outside
     * reader must allow for null.
     */
    public static HomeActivity homeActivity;
    private RelativeLayout rlPersonalSchooling, rlChangeSchooling, rlAddSchooling, rlScanAddFriend, rlftf, rlReconnectNet;
    /**
     * PopupWindow
     **/
    private View popupView, popupViewSchooling;
    private Intent oneIntent;
    /**
     * 中间显示按钮
     **/
    private HomeTabIndicator recentIndicator, contactIndicator, internalIndicator, serviceIndicator;
    /**
     * Tab indicators in page order 0 message, 1 contacts, 2 cluster, 3 service; index 3 has no
     * matching page.
     */
    private List<HomeTabIndicator> homeTabIndicators;
    /**
     * 最近联系人、联系人、集群Fragment
     **/
    public BaseFragment recentContactFragment, myGroupFragment, applicationCenterFragment, serviceProviderFragment;
    public ContactPersonFragment contactPersonFragment;
    /**
     * Pages backing the ViewPager adapter, in the same order as homeTabIndicators; only three
     * fragments are added, so valid page indexes are 0 to 2.
     */
    private List<BaseFragment> fgList;
    private FragmentManager fragmentManager;
    private PopupWindow popupWindow;
    public DbManager dm;
    private LinearLayout lyBack, ll_top;
    private TextView tv_top;
    private ImageView img_popup;
    private ViewPager viewPager;
    private ImageView ImageViewF, ImageViewT;
    /**
     * Runs the MyRunnable animation loop; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in onDestroy so a MyRunnable run already dispatched returns without reposting.
     */
    private boolean isStopTopAnimation = false;
    /**
     * Title per page index; the empty first entry means the message page shows no title, and
     * onClick maps that empty text back to MESSAGE_TAB.
     */
    private String[] topTitle = {"", "联系人", "集群"};
    private BadgeCount circleMessge;
    private TextView textView_news;
    /**
     * Used both as the HTTP status for the dynamic-list request and as the storage-permission
     * request code in its save callback, so onReceiveMsg and onRequestPermissionsResult both
     * branch on 200.
     */
    protected final int CODE_GET_DYNAMIC_LIST = 200;
    private ConnectivityManager cm;
    /**
     * Latest badge entity per relation type, kept so an update of one type can be summed with the
     * stored count of the other.
     */
    private CircleRedEntity fcCircleRedEntity;
    private CircleRedEntity brCircleRedEntity;
    private long praiseOrComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmt_home);
        // First animation pass runs one second after creation; MyRunnable then reposts itself
        // every ten seconds.
        mHandler.postDelayed(new MyRunnable(), 1000);

        circleMessge = findViewById(R.id.circle_messge_count);
        viewPager = findViewById(R.id.fl_container);
        // A limit of 3 keeps all three fragments alive on either side of the current page, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        rlReconnectNet = findViewById(R.id.rl_reconnect_net);
        homeTabIndicators = new ArrayList<HomeTabIndicator>();
        contactIndicator = findViewById(R.id.tab_contact);
        internalIndicator = findViewById(R.id.tab_internal);
        recentIndicator = findViewById(R.id.tab_rencent);
        serviceIndicator = findViewById(R.id.tab_servic);
        lyBack = findViewById(R.id.ly_back);
        tv_top = findViewById(R.id.top_tv);
        img_popup = findViewById(R.id.top_iv_right);
        // Both popup layouts are inflated once here and reused each time popupWindow shows one of
        // them.
        popupViewSchooling = View.inflate(this, R.layout.html_home_schooling_popup, null);
        popupView = View.inflate(this, R.layout.hmt_home_popup, null);
        rlPersonal = popupView.findViewById(R.id.rl_personal);
        rlScanAddFriend = popupView.findViewById(R.id.rl_scan_add_friend);
        rlChange = popupView.findViewById(R.id.rl_change);
        rlInvite = popupView.findViewById(R.id.rl_invent);
        rlAdd = popupView.findViewById(R.id.rl_add);
        /******面对面建群*****/
        rlftf = popupViewSchooling.findViewById(R.id.rl_ftf);

        rlExit = popupView.findViewById(R.id.rl_exit);
        rlCustomer = popupView.findViewById(R.id.rl_customer);
        rlPersonalSchooling = popupViewSchooling.findViewById(R.id.rl_personalS);
        rlChangeSchooling = popupViewSchooling.findViewById(R.id.rl_changeS);
        rlAddSchooling = popupViewSchooling.findViewById(R.id.rl_addS);
        ll_top = findViewById(R.id.include);
        ImageViewF = findViewById(R.id.fragment_Iv);
        ImageViewT = findViewById(R.id.tween_Iv);
        textView_news = findViewById(R.id.tab_servic_count);

        fgList = new ArrayList<BaseFragment>();
        // Published before initViewData and initNetData run, so code reached from them can already
        // use homeActivity.
        homeActivity = this;
        cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        // Registration must be undone in onDestroy; the subscribers below handle connection,
        // network and badge events.
        EventBus.getDefault().register(this);

        initViewData();
        // initViewData must run first because it builds fgList and assigns oneIntent, which the
        // check below reads.
        initNetData();


        // A "toFragment" value of 3 triggers one sticky area-group event; the extra is then
        // overwritten with 123 so the same intent cannot trigger it again. The default of 1 means
        // intents without the extra skip the block.
        if (oneIntent.getIntExtra("toFragment", 1) == 3) {
            oneIntent.putExtra("toFragment", 123);
            // Posted sticky so a subscriber that registers later still receives the area name and
            // address.
            EventBus.getDefault().postSticky(new EBChatMsgEvent.EventBusAreaGroupMessage(1, oneIntent.getStringExtra("currentAreaName"), oneIntent.getStringExtra("addressUrl")));
            Log.d("FragmentEventBus", "疯狂发消息" + oneIntent.getIntExtra("toFragment", 345));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastTools.show("权限开启失败！");
            return;
        }
        // After a denial only the toast is shown and the switch is skipped. The request codes match the callers:
        // 100 from initNetData, 200 (CODE_GET_DYNAMIC_LIST) from the dynamic-list save callback,
        // and 300 from startScan.
        switch (requestCode) {
            case 100:
                getDynamicList();
                break;
            case 200:
                DynamicDBUtils.checkAndDownLoad();
                break;
            case 300:
                startScan();
                break;
        }
    }


    private void initNetData() {
        // Three requests start in turn: badge tips (status 0), custom expressions (status 100)
        // and, if storage permission is already held, dynamic expressions (status 200).
        initBcData();
        getCustomList();
        // Request code 100 ties a later grant to the case 100 branch in
        // onRequestPermissionsResult, which then calls getDynamicList.
        boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        //动态表情
        if (hasPermission) {
            getDynamicList();
        }

        //朋友圈
        initCirclRed();
    }

    private void initCirclRed() {
        //获取当前红点更新初使数值
        doUpdateCircleRed(CircleRedEntityUtils.INSATTNCE.get(1));
        doUpdateCircleRed(CircleRedEntityUtils.INSATTNCE.get(2));
        // Starts the service once per type so both halves of the merged badge get fetched from the
        // network.
        GetCirclGetService.startService(this, 1);
        GetCirclGetService.startService(this, 2);
    }

    private void initBcData() {
        String url = "/phone/tipsBadge/getNewest.do";
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + url);
        // Response arrives in onReceiveMsg with status 0 and is parsed as ExhibitionRoot; that
        // branch currently takes no action.
        params.addQueryStringParameter("wd", "xUtils");
        PostEntity postEntity = new PostEntity(this, 0, ExhibitionRoot.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public void initViewData() {
        // 取消通知栏中的通知
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is dismissed on entry and again whenever the message page is selected
        // in onPageSelected.
        mNotificationManager.cancel(1);

        fragmentManager = getSupportFragmentManager();
        //菜单列表
        applicationCenterFragment = new ApplicationCenterFragment();
        recentContactFragment = new MessageFragment();

        contactPersonFragment = new ContactPersonFragment();
        // Reads the current user's name at setup; this assumes NewApplication already holds a
        // logged-in user, since getCurrentUser() is dereferenced directly.
        contactPersonFragment.user = NewApplication.instance.getCurrentUser().getName();
        myGroupFragment = new SchoolingFragment();
        serviceProviderFragment = new ServiceProviderFragment();
        ((ServiceProviderFragment) serviceProviderFragment).setType(1);
        // The add order fixes page indexes: message 0, contacts 1, cluster 2, matching topTitle
        // and the first three indicators.
        fgList.add(recentContactFragment);
        fgList.add(contactPersonFragment);
        fgList.add(myGroupFragment);
        homeTabIndicators.add(recentIndicator);
        homeTabIndicators.add(contactIndicator);
        homeTabIndicators.add(internalIndicator);
        homeTabIndicators.add(serviceIndicator);
        // Only the message icon starts in its checked state; setSelectStatus swaps icons when the
        // page changes.
        recentIndicator.setImageIcon(R.mipmap.yunshuo_check);
        recentIndicator.setTvTheme("云说");
        contactIndicator.setImageIcon(R.mipmap.contacts_check_no);
        contactIndicator.setTvTheme("联系人");
        internalIndicator.setImageIcon(R.mipmap.cluster_check_no);
        internalIndicator.setTvTheme("集群");
        serviceIndicator.setImageIcon(R.mipmap.business_no);
        serviceIndicator.setTvTheme("鸿云");
        oneIntent = getIntent();
        // The "page" extra must be 0 to 2, since it indexes the three-entry topTitle and fgList;
        // for example page 1 selects the contact indicator, shows its title and loads contact
        // data.
        int curPosition = oneIntent.getIntExtra("page", 0);
        homeTabIndicators.get(curPosition).setTabSelect(true);
        tv_top.setText(topTitle[curPosition]);
        // Only the starting page loads its server data here; other pages load elsewhere.
        fgList.get(curPosition).getServerData();
        // The adapter is set only after fgList is filled, because HmtVpAdapter reads the list
        // directly.
        viewPager.setAdapter(new HmtVpAdapter(fragmentManager));
        viewPager.setOnPageChangeListener(this);
        contactIndicator.setOnClickListener(this);
        recentIndicator.setOnClickListener(this);
        serviceIndicator.setOnClickListener(this);
        internalIndicator.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        img_popup.setOnClickListener(this);
        rlPersonal.setOnClickListener(this);
        rlScanAddFriend.setOnClickListener(this);
        rlAdd.setOnClickListener(this);
        rlChange.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlftf.setOnClickListener(this);
        rlCustomer.setOnClickListener(this);
        rlReconnectNet.setOnClickListener(this);
        rlPersonalSchooling.setOnClickListener(this);
        rlChangeSchooling.setOnClickListener(this);
        rlAddSchooling.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        // Hidden until an EBMsgEvent.Disconnect arrives and disconnectUI shows it.
        rlReconnectNet.setVisibility(View.GONE);
    }

    /**
     * Tab图标颜色变化
     **/
    public void iconSelect(int index) {
        // Clearing every highlight is skipped for the service tab because it opens another
        // activity and must leave the current page's highlight in place.
        if (index != R.id.tab_servic && index != 3) {
            contactIndicator.setTabSelect(false);
            internalIndicator.setTabSelect(false);
            recentIndicator.setTabSelect(false);
            serviceIndicator.setTabSelect(false);
        }
        if (index == R.id.tab_contact || index == 1) {
            contactIndicator.setTabSelect(true);
            tv_top.setText("联系人");
        }
        if (index == R.id.tab_internal || index == 2) {
            internalIndicator.setTabSelect(true);
            tv_top.setText("集群");
        }
        if (index == R.id.tab_rencent || index == 0) {
            recentIndicator.setTabSelect(true);
            tv_top.setText("");
        }
        // The service tab uses a 500 ms double-click guard so rapid taps open CircleMainActivity
        // once, and opening it hides the news dot.
        if (index == R.id.tab_servic || index == 3) {
            if (RxViewUtils.isFastDoubleClick(500))
                return;
            CircleMainActivity.start(this);
            textView_news.setVisibility(View.GONE);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds half up for positive input: dp 40 at density 2.0 gives 80.5, truncated to 80; for
        // negative input the cast truncates toward zero, so -105 at density 2.0 gives -209.5 and
        // then -209.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowBackground() {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        // Each new popup gets its own listener; the params object captured here is the same one
        // dimmed above, so restoring it undoes exactly that change.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 弹出添加菜单
     *
     * @param v
     */
    public void popupWindow(View v, View popupView) {
        // The previous popup is dismissed first so its listener restores alpha before the new one
        // dims it again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //获取view在窗口的位置
        int[] loaction = new int[2];
        v.getLocationInWindow(loaction);

        //相对于v中心位置
        int x = loaction[0] + dip2px(this, -105);
        int y = loaction[1] + dip2px(this, 40);

        setWindowBackground();


        // Offset puts the 138 dp wide popup 8 dp from the right edge: a 1080 px screen at density
        // 3 gives 1080 - 414 - 24 = 642 px.
        int xc = getsreenWidth() - dip2px(this, 138) - dip2px(this, 8);//138是弹出窗口的显示宽度，左右调整一下
        // The help and customer-service row is hidden on the contact page and shown on the other
        // pages.
        if (tv_top.getText().toString().equals("联系人")) {
            rlCustomer.setVisibility(View.GONE);
        } else {
            rlCustomer.setVisibility(View.VISIBLE);
        }
        popupWindow.showAsDropDown(ll_top, xc, 0);
    }

    /**
     * 获取屏幕宽度
     */
    private int getsreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void skipToSearchPage() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        Intent intent = new Intent(this, SearchPeopleActivity.class);
        intent.putExtra("pageType", "addFriend");
        startActivity(intent);
    }

    /**
     * Sends the logout call, broadcasts a logout action, clears the stored user and returns to
     * MainActivity, closing this screen.
     */
    public void logout() {
        // When a connection is open, the client is marked as exiting on its own before the logout
        // call is sent.
        if (SingleClient.INSTANCE.isConnected()) SingleClient.INSTANCE.setSelfExit(true);
        // The Call is built before clearUser, because its ticket key is read from the current
        // session at construction.
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "logout", new Class[]{},
                new Object[]{}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, true);

        Intent i = new Intent();
        i.setAction("com.belviro.ReleaseListActivity.logout");
        sendBroadcast(i);
        NewApplication.instance.clearUser();
        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
        intent.putExtra("action", "main");
        startActivity(intent);
        finish();
    }

    public void reConnectNet() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        iconSelect(position);
        // The message page cancels notification id 1 and leaves the header images invisible but
        // still in layout; other pages remove them with GONE after stopping their animations.
        if (position == 0) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1);
            ImageViewF.setVisibility(View.INVISIBLE);
            ImageViewT.setVisibility(View.INVISIBLE);
            setSelectStatus(0);
        } else {
            if (position == 1)
                setSelectStatus(1);
            if (position == 2)
                setSelectStatus(2);

            ImageViewF.clearAnimation();
            ImageViewF.clearAnimation();
            ImageViewT.clearAnimation();
            ImageViewT.setVisibility(View.GONE);
            ImageViewF.setVisibility(View.GONE);
        }

        /**第一次进入时加载数据*/
        if (position == 3 && fgList.get(3).netState == 1
                && ((ServiceProviderFragment) serviceProviderFragment).getAdapter() == null) {
            fgList.get(3).getServerData();
            fgList.get(3).netState = 0;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager.getCurrentItem() == 0) {
            ImageViewF.setVisibility(View.INVISIBLE);
            ImageViewT.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_tv:
                // The title only reacts when isFastDoubleClick reports a double tap within 400 ms;
                // a single tap returns here.
                if (!RxViewUtils.isFastDoubleClick(R.id.top_tv, 400))
                    return;

                String tab = "";
                // Maps the shown title back to its tab constant; text that matches no page leaves
                // tab empty and the event is still posted.
                switch (tv_top.getText().toString()) {
                    case "":
                        tab = MESSAGE_TAB;
                        break;
                    case "联系人":
                        tab = CONTACTPERSON_TAB;
                        break;
                    case "集群":
                        tab = GROUP_TAB;
                        break;
                }
                EventBus.getDefault().post(new EBChatMsgEvent.DoubleClickBackTopEvent(tab));

                break;

            case R.id.ly_back:
                Intent exit = new Intent(this, MainActivity.class);
                startActivity(exit);
                finish();
                break;
            //设置
            case R.id.rl_personal:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("action", "personCenter");
                startActivity(intent);
                popupWindow.dismiss();
                break;
            //添加朋友
            case R.id.rl_add:
                Intent addFirendIntent = new Intent(HomeActivity.this,
                        NewAddFriendActivity.class);
                startActivity(addFirendIntent);
                popupWindow.dismiss();
                break;
            //切换账号
            case R.id.rl_change:
                Intent intent1 = new Intent(this, AccountSwitches.class);
                startActivity(intent1);
                popupWindow.dismiss();
                break;
            //邀请联系人
            case R.id.rl_invent:
                Intent inviteIntent = new Intent(this, InviteContactActivity.class);
                startActivity(inviteIntent);
                popupWindow.dismiss();
                break;
            case R.id.rl_scan_add_friend:
                startScan();
                popupWindow.dismiss();
                break;

            case R.id.rl_exit:
                Intent addIntent = new Intent(this, DownLoadCodeActivity.class);
                startActivity(addIntent);
                popupWindow.dismiss();
                break;
            ///帮助与客服
            case R.id.rl_customer:
                startActivity(new Intent(this, CustomerActivity.class));
                popupWindow.dismiss();
                break;
            case R.id.rl_reconnect_net:
                // Without server basic data a reconnect cannot proceed, so all local state is
                // cleared and the user is sent to login; otherwise a reconnect is attempted in
                // place.
                if (SingleClient.INSTANCE.getServerBasicData() == null) {
                    NewApplication.instance.clearAll();
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    finish();
                } else {
                    NetworkUtils.reConnect();
                }
                break;

            case R.id.tab_contact:
                setSelectStatus(1);
                ImageViewF.clearAnimation();
                ImageViewF.clearAnimation();
                ImageViewT.clearAnimation();
                ImageViewT.setVisibility(View.GONE);
                ImageViewF.setVisibility(View.GONE);
                iconSelect(R.id.tab_contact);
                // The page is switched before the double-tap check, so the first tap changes page
                // and a quick second tap also posts the back-to-top event.
                viewPager.setCurrentItem(1);

                if (RxViewUtils.isFastDoubleClick(R.id.tab_contact, 400))
                    EventBus.getDefault().post(new EBChatMsgEvent.DoubleClickBackTopEvent(CONTACTPERSON_TAB));
                break;
            //创建集群
            case R.id.rl_personalS:
                Intent intent2 = new Intent(this, CreateGroupActivity.class);
                startActivity(intent2);
                popupWindow.dismiss();
                break;
            case R.id.rl_changeS:
                Intent intent3 = new Intent(this, SearchGroupActivity.class);
                startActivity(intent3);
                popupWindow.dismiss();
                break;
            case R.id.rl_ftf:
                Intent intent4 = new Intent(this, FaceToFaceActivity.class);
                startActivity(intent4);
                popupWindow.dismiss();
                break;
            case R.id.rl_addS:
                Intent intent5 = new Intent(this, GroupNoticeActivity.class);
                startActivity(intent5);
                popupWindow.dismiss();
                break;


            case R.id.tab_internal:
                setSelectStatus(2);
                ImageViewF.clearAnimation();
                ImageViewT.clearAnimation();
                ImageViewT.setVisibility(View.GONE);
                ImageViewF.setVisibility(View.GONE);
                iconSelect(R.id.tab_internal);
                viewPager.setCurrentItem(2);

                if (RxViewUtils.isFastDoubleClick(R.id.tab_internal, 400))
                    EventBus.getDefault().post(new EBChatMsgEvent.DoubleClickBackTopEvent(GROUP_TAB));
                break;
            case R.id.tab_rencent:

                ImageViewF.setVisibility(View.INVISIBLE);
                ImageViewT.setVisibility(View.INVISIBLE);

                iconSelect(R.id.tab_rencent);
                setSelectStatus(0);
                viewPager.setCurrentItem(0);

                if (RxViewUtils.isFastDoubleClick(R.id.tab_rencent, 400))
                    EventBus.getDefault().post(new EBChatMsgEvent.DoubleClickBackTopEvent(MESSAGE_TAB));
                break;
            case R.id.tab_servic:
                ImageViewF.clearAnimation();
                ImageViewT.clearAnimation();
                ImageViewT.setVisibility(View.GONE);
                ImageViewF.setVisibility(View.GONE);
                // This tab does not move the pager; iconSelect opens the circle activity instead.
                iconSelect(R.id.tab_servic);
                break;
            case R.id.top_iv_right:
                // The cluster page gets the cluster popup, every other title gets the general
                // popup.
                if (tv_top.getText().toString().equals("集群")) {

                    popupWindow(img_popup, popupViewSchooling);
                } else {

                    popupWindow(img_popup, popupView);
                }
                break;
        }
    }

    private void startScan() {
        // Code 300 ties a later grant to onRequestPermissionsResult, which calls startScan again
        // to open the scanner.
        boolean hasPermission = RequestPermissionUtils.hasPermission(HomeActivity.this, Manifest.permission.CAMERA, 300);
        if (hasPermission) {
            Intent faceIntent = new Intent(this, MipcaActivityCapture.class);
            startActivity(faceIntent);
        }
    }

    /**
     * 设置Tab 图标颜色
     *
     * @param image
     */
    public void setSelectStatus(int image) {
        switch (image) {
            case 0:
                recentIndicator.setImageIcon(R.mipmap.yunshuo_check);
                contactIndicator.setImageIcon(R.mipmap.contacts_check_no);
                internalIndicator.setImageIcon(R.mipmap.cluster_check_no);
                break;
            case 1:
                recentIndicator.setImageIcon(R.mipmap.yunshuo_check_no);
                contactIndicator.setImageIcon(R.mipmap.hmt_contact);
                internalIndicator.setImageIcon(R.mipmap.cluster_check_no);
                break;
            case 2:
                recentIndicator.setImageIcon(R.mipmap.yunshuo_check_no);
                contactIndicator.setImageIcon(R.mipmap.contacts_check_no);
                internalIndicator.setImageIcon(R.mipmap.hmt_group);
                serviceIndicator.setImageIcon(R.mipmap.business_no);
                break;
            default:
                break;
        }
    }

    public void disconnectUI() {
        rlReconnectNet.setVisibility(View.VISIBLE);
    }

    public void successConnectUI() {
        // Marks every page as needing a network load once the connection returns; the banner is
        // hidden at the end.
        for (BaseFragment basefragment : fgList) {
            basefragment.netState = 1;
        }

        if (viewPager.getCurrentItem() == 3
                && fgList.get(3).netState == 1
                && ((ServiceProviderFragment) serviceProviderFragment).getAdapter() == null) {
            fgList.get(3).getServerData();
            fgList.get(3).netState = 0;
        }

        rlReconnectNet.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        Log.d("", "");
        if (0 == status && t instanceof ExhibitionRoot) {

        } else if (100 == status) {
            Gson gson = new Gson();
            GetCustomNetEntity netEntity = (GetCustomNetEntity) t;
            if (netEntity.getResInfo() == null) return;
            List<IncrementUpdateVo> list = netEntity.getResInfo().getListCustomExpression();
            // The incoming list is handed to CustomNetDBUtils together with a Gson instance to
            // store.
            CustomNetDBUtils.saveNetCustomList(list, gson);
        } else if (CODE_GET_DYNAMIC_LIST == status) {
            DynamicRecEntity dynamicRecEntity = (DynamicRecEntity) t;
            if (dynamicRecEntity.getResInfo() == null) return;
            // Saving runs on a new thread so the database work stays off the thread delivering the
            // response.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DynamicDBUtils.saveNetDynamicList(dynamicRecEntity.getResInfo().getMydynamicList(), new DynamicDBUtils.onCompliteListener() {
                        @Override
                        public void onComplite(List<DynamicEntity> list) {
                            // Downloads start only if storage permission is held; otherwise
                            // request code 200 lets a later grant in onRequestPermissionsResult
                            // start them.
                            boolean hasPermission = RequestPermissionUtils.hasPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, CODE_GET_DYNAMIC_LIST);
                            if (hasPermission) {
                                DynamicDBUtils.checkAndDownLoad();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int status) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int status) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; oneIntent still refers to the intent
        // from onCreate.
        setIntent(intent);

        //根据传入的页码切换到对应Tab
        int curPosition = getIntent().getIntExtra("page", 0);
        homeTabIndicators.get(curPosition).setTabSelect(true);
        tv_top.setText(topTitle[curPosition]);
        fgList.get(curPosition).getServerData();
        viewPager.setCurrentItem(curPosition);
    }

    /**
     * Pages come straight from fgList, so the list must be filled before the adapter is set and
     * must not change order afterwards.
     */
    class HmtVpAdapter extends FragmentPagerAdapter {

        public HmtVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fgList.get(position);
        }

        @Override
        public int getCount() {
            return fgList.size();
        }
    }

    @Override
    protected void onDestroy() {

        // Dismissing the popup here keeps its window from outliving the activity.
        if (popupWindow != null) popupWindow.dismiss();
        homeActivity = null;

        // Both removing queued runs and setting the flag are needed: the first drops pending
        // posts, the second stops a run already in progress from reposting.
        mHandler.removeCallbacksAndMessages(null);
        isStopTopAnimation = true;

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Alternates a shared tween animation between the two header images: run one animates
     * ImageViewF and hides ImageViewT, run two does the reverse, then the cycle repeats.
     */
    class MyRunnable implements Runnable {
        private Animation animation = AnimationUtils.loadAnimation(HomeActivity.this.getApplicationContext(),
                R.anim.content_tween);
        /**
         * Holds 1 or 2 to pick which image animates next.
         */
        private int StopNumber = 1;

        @Override
        public void run() {
            if (isStopTopAnimation) return;
            if (StopNumber == 1) {
                ImageViewF.setVisibility(View.INVISIBLE);
                ImageViewT.setVisibility(View.GONE);
                // Fill-after keeps the image at the animation's end state after the tween
                // completes.
                animation.setFillAfter(true);
                ImageViewF.startAnimation(animation);
                StopNumber = 2;
            } else if (StopNumber == 2) {
                ImageViewT.setVisibility(View.INVISIBLE);
                ImageViewF.setVisibility(View.GONE);
                animation.setFillAfter(true);
                ImageViewT.startAnimation(animation);
                animation.startNow();
                StopNumber = 1;
            }
            // Reposts itself every ten seconds until isStopTopAnimation is set or the handler is
            // cleared.
            mHandler.postDelayed(this, 10000);
        }

    }

    /**
     * 获取个人自定义表情包列表
     */
    private void getCustomList() {
        // Requires both a stored user and a logged-in state; otherwise only a toast is shown and
        // no request starts.
        if (NewApplication.instance.getHmtUser() == null || !NewApplication.instance.isLogin()) {
            ToastTools.show("请先登录！");
            return;
        }

        RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/getCustomExpression.do");
        // A 600000 ms connect timeout allows up to ten minutes to connect.
        params.setConnectTimeout(600000);
        // Sends the locally stored version for custom expressions as text, so the server can
        // answer with changes since that version.
        params.addBodyParameter("version", "" + IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_CUSTOM_EXPRESSION));
        PostEntity postEntity = new PostEntity(this, 100, GetCustomNetEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 获取动态表情包列表
     */
    private void getDynamicList() {
        if (NewApplication.instance.getHmtUser() == null || !NewApplication.instance.isLogin()) {
            ToastTools.show("请先登录！");
            return;
        }
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/dynamic_expression/getMy.do");
        params.setConnectTimeout(600000);
        // Same version scheme as getCustomList, keyed by the dynamic-expression type; the response
        // returns with status 200.
        params.addBodyParameter("version", "" + IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_DYNAMIC_EXPRESSION));
        PostEntity postEntity = new PostEntity(this, CODE_GET_DYNAMIC_LIST, DynamicRecEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * All subscribers here run on the main thread, so they can update views no matter which thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnect(EBMsgEvent.Disconnect disconnect) {
        disconnectUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessConnect(EBMsgEvent.SuccessConnect successConnect) {
        successConnectUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCircleRedEvent(CircleRedEvent.OnUpdateEvent onUpdateEvent) {
        doUpdateCircleRed(onUpdateEvent.circleRedEntity);
    }

    /**
     * Any network event refetches both circle badge types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        //网络连接获取网络数据
        GetCirclGetService.startService(this, 1);
        GetCirclGetService.startService(this, 2);
    }

    /**
     * Merges the two relation-type badges into one count; entities of any other type leave num at
     * 0, which hides the count.
     */
    private void doUpdateCircleRed(CircleRedEntity circleRedEntity) {
        if (circleRedEntity == null) return;
        Integer num = 0;
        if (RelationTypeUtils.isFCRelation(circleRedEntity.getRelationType())) {
            //融合红点数值
            fcCircleRedEntity = circleRedEntity;
            if (brCircleRedEntity != null) {
                // Sum with the stored other type: a new entity with 3 notices plus a stored entity
                // with 2 shows 5.
                num = circleRedEntity.getNoticeCount() + brCircleRedEntity.getNoticeCount();
            } else {
                num = circleRedEntity.getNoticeCount();
            }
            Boolean isHaveSubject = circleRedEntity.isHaveSubject();
            // The news dot reflects isHaveSubject here, but a positive total below hides it again,
            // so the dot only shows when there is no count.
            if (isHaveSubject) {
                textView_news.setVisibility(View.VISIBLE);
            } else {
                textView_news.setVisibility(View.GONE);
            }
        } else if (RelationTypeUtils.isBRRelation(circleRedEntity.getRelationType())) {
            //融合红点数值
            brCircleRedEntity = circleRedEntity;
            if (fcCircleRedEntity != null) {
                num = circleRedEntity.getNoticeCount() + fcCircleRedEntity.getNoticeCount();
            } else {
                num = circleRedEntity.getNoticeCount();
            }
        }
        // A positive total replaces the news dot with the count badge; zero keeps the badge in
        // layout but invisible.
        if (num > 0) {
            textView_news.setVisibility(View.GONE);
            circleMessge.setMsgCount(num);
            circleMessge.setVisibility(View.VISIBLE);
        } else {
            circleMessge.setMsgCount(num);
            circleMessge.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
