/*
 * Shows one user's cloud site in a WebView and surrounds it with native tabs, menus and share
 * actions. Starting from the uName extra, initViews posts a space lookup whose reply reaches
 * onReceiveMsg as request 100. That handler builds the bottom tabs from the reply's store id and
 * phone number, then initOldWebView sets up the WebView, exposes this activity to page scripts as
 * webJs and loads the site. Page scripts call the @JavascriptInterface methods, which fill the
 * MyCloudPopEntity or MyCloudChageBackEntity singletons, set clickType to "js" and open bottom
 * popups; the share icon sets clickType to "ys" and asks the page for a GetJsEntity instead.
 * Visited URLs go into the mUrls stack, which the back handlers consume before the activity
 * leaves.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videogo.openapi.bean.EZAccessToken;
import com.belviro.android.chci.activity.MapChciActivity;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.release.QuickReleaseActivity;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.PopWindowUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.data.event.EBShareFinishStayEvent;
import com.belviro.android.ezsdk.receiver.EzvizCompat8;
import com.belviro.android.hmt.card.MoreExpandContactsActivity;
import com.belviro.android.hmt.entity.GetJsEntity;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.NavigationBars;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.view.VoiceSearchActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.oa.entity.BooleanIsOpenShop;
import com.belviro.android.oa.entity.MyCloudChageBackEntity;
import com.belviro.android.oa.entity.MyCloudEntity;
import com.belviro.android.oa.entity.MyCloudPopEntity;
import com.belviro.android.oa.entity.ScanEntity2;
import com.belviro.android.push.PushConsoleChoose;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.sensor.view.SensorHomeActivity;
import com.xys.shortcut_lib.ShortcutSuperUtils;
import com.xys.shortcut_lib.ShortcutUtils;
import com.zhihu.matisse.Matisse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * mWebView, showLoadingPop, hindLoadingPop and the base initViews are inherited from
 * BaseWebViewActivity. This class handles its own view clicks and bottom tab selection through the
 * two listener interfaces.
 */
public class MyCloudActivity extends BaseWebViewActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Points at the live instance from initViews until onDestroy, so other code can reach the
     * current page without a reference; it is null before the first initViews and after
     * destruction.
     */
    public static MyCloudActivity myCloudActivity;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tl_botton2)
    TabLayout mTlBotton2;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_root)
    FrameLayout webRoot;

    /**
     * Content view of downPop, inflated again by every showPopWindow call.
     */
    private View popView;
    private TextView mTvMall, mTvNews, mTvShop, mTvHangye, mTvZhongduan, mTvYunshuo;
    /**
     * The "更多应用" menu. It is built by showPopWindow after a successful lookup, and tabClick
     * dismisses it before any tab action, so a tab may only be handled after showPopWindow has
     * run.
     */
    private PopupWindow downPop;
    /**
     * "0" marks the first page load for this user, set by isFirstCloud, and "1" any later load.
     * The page can also write it through remind. onPageFinished shows the first-use overlay only
     * while it holds "0".
     */
    private String isRemind;
    /**
     * User id of the space being shown. It is sent as userid by getInfo, names the
     * SharedPreferences file in isFirstCloud and is sent as username by restoreDefault.
     * onPageFinished resets it from the intent on every load.
     */
    private String getUName;
    /**
     * Reply to the last successful lookup. Tab actions, the phone dialog, URL building and the
     * shortcut intent all dereference it, so they assume onReceiveMsg has stored a reply with
     * state 1.
     */
    private MyCloudEntity entity;
    /**
     * Menu built by showJsPopWindow and reused by clickPopAttend and onClick. onStop dismisses it.
     * coverBackground and popJsDetail build their own local popups of the same name, which this
     * field never holds.
     */
    private PopupWindow downJsPop;
    private TextView mPopFollow, mPopShare, mPopRestoreDefault, mPopAddDesktop, mPopShopType, mPopBottom, mPopLookStore, mPopAttend;
    private View mPopLine, mPopLine2, mPopFollowLine;
    /**
     * Full-screen first-use overlay from isFirstShow; only the iKnow button in onClick dismisses
     * it.
     */
    private PopupWindow topJsPop;
    /**
     * Page data parsed either from the getPcDetailURL result or from a confirm() message. The "ys"
     * branches of the menus, sharing and deleting read it.
     */
    private GetJsEntity mGetJsEntity;
    /**
     * It is null until the share icon or a script callback sets it, and getIcon,
     * getShortCutIntent, showJsPopWindow, popJsDetail, deleteMine and onClick call equals on it,
     * so those paths need one of those setters to run first.
     */
    private String clickType; // ys表示云说逻辑    js 表示直接点击分享逻辑
    /**
     * Shared instance from getInstance. rightMenuParam refills every field, and the share icon
     * copies the page's follow flag into it, so the follow entries read one flag whichever way the
     * menu was opened.
     */
    private MyCloudPopEntity myCloudPopEntity = MyCloudPopEntity.getInstance();
    /**
     * Filled only by detailMenu and null before that. The "js" branches of popJsDetail and
     * deleteMine read it.
     */
    private MyCloudChageBackEntity myCloudChageBackEntity;

    /**
     * Parallel arrays: index i holds the title and icons of tab i, and all three have the same
     * length, from two to four entries. Each successful lookup rebuilds them.
     */
    private String titles[];
    private int mIconUnselect[];
    private int mIconSelect[];
    /**
     * Phone dialog from showDialog; its cancel and call buttons are handled in onClick under
     * dialog_cancle and dialog_confirm.
     */
    private Dialog myDialog;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private EzvizCompat8 mEzvizCompat8;
    private PictureViewerUtils pictureViewerUtils;
    /**
     * File-chooser callback for the older WebView path, which takes a single Uri. It is held until
     * request 303 returns, answered once, then cleared.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * File-chooser callback for onShowFileChooser, which takes an array. onActivityResultAboveL
     * answers it and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Its lookHouseShop call starts from pop_look_store after showLoadingPop, and its hideProgress
     * callback hides that loading popup again.
     */
    private ChciStatusPresenter chciStatusPresenter;

    /**
     * URLs pushed by recordUrl from shouldOverrideUrlLoading; the top is the latest page.
     * popLastPageUrl removes entries as back and onBackPressedSupport step backwards.
     */
    private final Stack<String> mUrls = new Stack<>();

    /**
     * @param context
     * @param userName 跳转的用户的用户名
     */
    public static void start(Context context, String userName) {
        // Only uName is put on the intent. Without a uShort extra, back simply finishes and the
        // menu's bottom entry reads "取消".
        Intent mct = new Intent(context, MyCloudActivity.class);
        mct.putExtra("uName", userName);
        context.startActivity(mct);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cloud;
    }

    @Override
    protected void initViews() {

        // If the WebView is already attached to webRoot, setup has run once before. Returning here
        // keeps it from being added a second time, the receiver from being registered again and
        // the lookup from being repeated.
        if (webRoot.getChildCount() != 0) return;

        super.initViews();
        // The presenter drives pop_look_store; its hideProgress callback closes the loading popup
        // that onClick opens before calling lookHouseShop.
        chciStatusPresenter = new ChciStatusPresenter(this, new ChciStatusLisner() {
            @Override
            public void hideProgress() {
                hindLoadingPop();
            }
        });

        mEzvizCompat8 = new EzvizCompat8(this);
        mEzvizCompat8.register();

        // Attaches the inherited WebView to the layout's frame. This child is what the guard at
        // the top of initViews detects.
        webRoot.addView(mWebView);

        myCloudActivity = this;

        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        // Read before getInfo, because the lookup body sends this value as userid.
        getUName = getIntent().getStringExtra("uName");
        pictureViewerUtils = new PictureViewerUtils(this);

        //加载网络数据
        getInfo();

    }

    /**
     * Posts userid to findSpace.vhtm. HttpUtils parses the reply as MyCloudEntity and delivers it
     * to onReceiveMsg with id 100. onNewIntent calls this again when a new uName arrives.
     */
    private void getInfo() {
        String url = MyApplication.MY_CLOUD + "/phone/findSpace.vhtm";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userid", getUName);
        // The 100 passed here is the request id that the first branch of onReceiveMsg matches.
        PostEntity postEntity = new PostEntity(this, 100, MyCloudEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Request 100 rebuilds the tabs, top bar and WebView from the space reply. Request 101 opens
     * UpLoadApplyImgActivity with a seller record.
     */
    @Override
    public void onReceiveMsg(Object t, int requstId) {
        if (requstId == 100) {
            // Old tabs and the listener are removed before rebuilding, so a repeat lookup from
            // onNewIntent neither duplicates tabs nor runs tabClick while tabs are added; initView
            // attaches the listener again afterwards.
            mTlBotton2.removeAllTabs();
            mTlBotton2.removeOnTabSelectedListener(this);
            entity = (MyCloudEntity) t;
            // State 1 means the lookup succeeded. Any other state shows stateInfo and closes the
            // activity.
            if (entity.getState() == 1) {
                // A store id other than "0" or "-1" adds the "进入店铺" tab, and a non-empty mobile
                // phone adds "电话咨询". For example, store id "-1" with a phone number gives three
                // tabs: "在线咨询", "电话咨询", "更多应用".
                if (!entity.getResInfo().getStoreId().equals("0") && !entity.getResInfo().getStoreId().equals("-1")) {
                    if (TextUtils.isEmpty(entity.getResInfo().getMobilePhone())) {
                        titles = new String[]{"在线咨询", "进入店铺", "更多应用"};
                        mIconUnselect = new int[]{R.mipmap.tab_oc_unselect, R.mipmap.tab_es_unselect, R.mipmap.tab_ma_unselect};
                        mIconSelect = new int[]{R.mipmap.tab_oc_select, R.mipmap.tab_es_select, R.mipmap.tab_ma_select};
                    } else {
                        titles = new String[]{"在线咨询", "电话咨询", "进入店铺", "更多应用"};
                        mIconUnselect = new int[]{R.mipmap.tab_oc_unselect, R.mipmap.tab_tc_unselect, R.mipmap.tab_es_unselect, R.mipmap.tab_ma_unselect};

                        mIconSelect = new int[]{R.mipmap.tab_oc_select, R.mipmap.tab_tc_select, R.mipmap.tab_es_select, R.mipmap.tab_ma_select};
                    }
                } else {
                    if (TextUtils.isEmpty(entity.getResInfo().getMobilePhone())) {
                        titles = new String[]{"在线咨询", "更多应用"};
                        mIconUnselect = new int[]{R.mipmap.tab_oc_unselect, R.mipmap.tab_ma_unselect};

                        mIconSelect = new int[]{R.mipmap.tab_oc_select, R.mipmap.tab_ma_select};
                    } else {
                        titles = new String[]{"在线咨询", "电话咨询", "更多应用"};
                        mIconUnselect = new int[]{R.mipmap.tab_oc_unselect, R.mipmap.tab_tc_unselect, R.mipmap.tab_ma_unselect};

                        mIconSelect = new int[]{R.mipmap.tab_oc_select, R.mipmap.tab_tc_select, R.mipmap.tab_ma_select};
                    }
                }

                // Status "T" with apply "pc" or empty shows the top bar with the site name;
                // isDepartmentVersion tests the same condition. Status "T" with any other apply
                // hides the bar. Any other status hides both the bar and the tabs.
                if (entity.getResInfo().getStatus().equals("T")) {
                    if("pc".equals(entity.getResInfo().getApply())||TextUtils.isEmpty(entity.getResInfo().getApply())) {
                        rlTop.setVisibility(View.VISIBLE);
                        tvTit.setText(entity.getResInfo().getSiteName());
                    }else {
                        rlTop.setVisibility(View.GONE);
                    }
                } else {
                    rlTop.setVisibility(View.GONE);
                    mTlBotton2.setVisibility(View.GONE);
                }
                // initView adds the tabs and then loads the site through initOldWebView;
                // showPopWindow then builds a new "更多应用" menu for this reply.
                initView();
                showPopWindow();
            } else {
                ToastTools.show(this, entity.getStateInfo());
                finish();
            }
        } else if (requstId == 101) {
            AppSellerData appSellerData = (AppSellerData) t;
            Intent intent = new Intent(this, UpLoadApplyImgActivity.class);

            intent.putExtra("appSellerData", appSellerData);
            // State 0 sends "APPLY" and any other state "REFUSE"; a version of 2 sends "CLIENT"
            // and anything else "UNIT".
            intent.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
            intent.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
            intent.putExtra("switchUserState", "a");
            startActivity(intent);
        }
    }

    /**
     * The shortcut is added only when none with this name exists. The toast shows the name, or
     * leaves it out when the name is empty.
     */
    private void genShortCut(String mShortcutName, Bitmap bitmap, String url) {
        if(!ShortcutSuperUtils.isShortCutExist(this, mShortcutName)) { //判断是否存在快资源
            ShortcutUtils.addShortcut(this, getShortCutIntent(mShortcutName, url), mShortcutName, false, bitmap);
            ToastTools.show(this, "已创建" + (TextUtils.isEmpty(mShortcutName) ? "" : mShortcutName) + "快捷方式");
        } else {
            ToastTools.show(this, "桌面快捷方式已存在");
        }
    }

    /**
     * Builds the launcher intent for ShortCutUnitDialogActivity. It carries the name, the icon
     * URL, the version from the space reply and the viewed user's id.
     */
    private Intent getShortCutIntent(String mShortcutName, String url) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setClass(getApplicationContext(), ShortCutUnitDialogActivity.class);
        intent.putExtra("name", mShortcutName);
        intent.putExtra("icon", url);
        intent.putExtra("version", entity.getResInfo().getVersion());
        // In "ys" mode the store id comes from the space reply; otherwise it comes from the
        // page-supplied menu data.
        if(clickType.equals("ys")){
            intent.putExtra("storeId", entity.getResInfo().getStoreId());
        }else {
            intent.putExtra("storeId", myCloudPopEntity.getStoreId());
        }
        intent.putExtra("userId", getUName);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 自定义的tab样式
     *
     * @param position
     * @return
     */
    public View getTabView(int position) {
        // Builds a tab with the unselected icon and grey text for the given position, which must
        // be below titles.length.
        View view = LayoutInflater.from(this).inflate(R.layout.mycloud_item_tab, null);
        ImageView imgCloudTab = (ImageView) view.findViewById(R.id.img_cloud_tab);
        TextView tvCloudTab = (TextView) view.findViewById(R.id.tv_cloud_tab);

        imgCloudTab.setImageResource(mIconUnselect[position]);
        tvCloudTab.setText(titles[position]);
        tvCloudTab.setTextColor(Color.parseColor("#999999"));

        return view;
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, and clearing the static field keeps the
        // finished activity from being reached through it.
        mEzvizCompat8.unRegister();
        myCloudActivity = null;
        super.onDestroy();
    }

    /**
     * 初始化tab
     */
    private void initView() {
        // One custom tab is added per title. The listener is attached only after the loop, so the
        // automatic selection of the first added tab does not run tabClick.
        for (int i = 0; i < titles.length; i++) {
            mTlBotton2.addTab(mTlBotton2.newTab().setCustomView(getTabView(i)));
        }
        mTlBotton2.addOnTabSelectedListener(this);
        initOldWebView();
    }

    /**
     * Dismisses the "更多应用" menu first, then chooses the action by the tab's title rather than its
     * index, so the same action works whichever of the four tab sets was built. Both select and
     * reselect call this, so tapping a tab again repeats its action.
     */
    private void tabClick(int position) {
        downPop.dismiss();
        switch (titles[position]) {
            case "在线咨询":
                // A user who is not logged in is sent to login with request 100; onActivityResult
                // then opens the chat and reloads the site.
                if (NewApplication.instance.isLogin()) {
                    String chatUserId = "" + entity.getResInfo().getId();
                    ContactSellerUtils.contactSller(this, chatUserId);
                } else {
                    //跳转到登录页面
                    Intent user = new Intent(this, LoginActivity.class);
                    startActivityForResult(user, 100);
                }
                break;
            case "电话咨询":
                showDialog();
                break;
            case "进入店铺":
                ShopFrontPageActivity.start(this, entity.getResInfo().getStoreId());
                break;
            case "更多应用":
                // The menu position comes from PopWindowUtils and is shifted left by half the gap
                // between one tab's share of windowPos[4] and windowPos[2]. For example, 1080 over
                // 4 tabs is 270; minus 200 gives 70, halved gives 35. Integer division drops any
                // remainder.
                int[] windowPos = PopWindowUtils.calculatePopWindowPos(mTlBotton2, downPop.getContentView());
                int tabLength = titles.length;
                int xOff = 0;
                xOff = (windowPos[4] / tabLength - windowPos[2]) / 2;
                windowPos[0] -= xOff;
                downPop.showAtLocation(mTlBotton2, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
                break;
                default:
                    break;
        }
    }

    /**
     * Glide loads the picture as an 80 by 80 bitmap, BitmapUtils rounds it with radius 10, and
     * genShortCut then adds the shortcut. The source is the space reply in "ys" mode and the
     * page-supplied entity otherwise. The load is asynchronous, and a failed load adds no shortcut
     * and shows no toast.
     */
    private void getIcon() {
        if(clickType.equals("ys")) {
            String u = entity.getResInfo().getPicture();
            Glide.with(this)
                    .asBitmap()
                    .load(u)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(80, 80) {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            genShortCut(entity.getResInfo().getSiteName(), BitmapUtils.getCircularBitmap(resource, 10), u);
                        }

                        // Nothing holds the bitmap after genShortCut, so there is nothing to
                        // release when the load is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }else {
            String u = myCloudPopEntity.getPicture();
            Glide.with(this)
                    .asBitmap()
                    .load(u)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(80, 80) {
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            genShortCut(myCloudPopEntity.getSiteName(), BitmapUtils.getCircularBitmap(resource, 10), u);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 弹出菜单样式
     */
    private void showPopWindow() {
        // Each entry of this menu is routed through onClick to popClick with a platform key, for
        // example tv_mall to "MALL" and tv_zhongduan to "CHCI".
        popView = LayoutInflater.from(this).inflate(R.layout.pop_new_into_down, null);
        mTvMall = (TextView) popView.findViewById(R.id.tv_mall);
        mTvMall.setOnClickListener(this);
        mTvNews = (TextView) popView.findViewById(R.id.tv_news);
        mTvNews.setOnClickListener(this);
        mTvShop = (TextView) popView.findViewById(R.id.tv_shop);
        mTvShop.setOnClickListener(this);
        mTvHangye = (TextView) popView.findViewById(R.id.tv_hangye);
        mTvHangye.setOnClickListener(this);
        mTvYunshuo = (TextView) popView.findViewById(R.id.tv_yunshuo);
        mTvYunshuo.setOnClickListener(this);
        mTvZhongduan = (TextView) popView.findViewById(R.id.tv_zhongduan);
        mTvZhongduan.setOnClickListener(this);

        downPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击窗口外边窗口消失
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
    }
    //判断是否是经济体版本
    private boolean isDepartmentVersion() {
        // True only when a reply is loaded with state 1, status "T" and apply "pc" or empty, the
        // same condition that shows the top bar. showJsPopWindow uses it to show the follow entry.
        return entity != null && entity.getState() == 1 && entity.getResInfo().getStatus().equals("T") && ("pc".equals(entity.getResInfo().getApply()) || TextUtils.isEmpty(entity.getResInfo().getApply()));
    }

    /**
     * Applies exactly the same test as isDepartmentVersion.
     */
    private boolean isCreatorsVersion() {
        return entity != null && entity.getState() == 1 && entity.getResInfo().getStatus().equals("T") && ("pc".equals(entity.getResInfo().getApply()) || TextUtils.isEmpty(entity.getResInfo().getApply()));
    }

    /**
     * H5（检测升级）弹出windows 样式（用户可见）
     * 共有逻辑
     */
    private void showJsPopWindow() {
        // The menu is inflated again on every call, so each entry's visibility and label reflect
        // the current login state, clickType and page data at that moment.
        View popJsView = LayoutInflater.from(this).inflate(R.layout.pop_new_js_down, null);
        mPopFollow = (TextView) popJsView.findViewById(R.id.pop_follow);
        mPopFollowLine = popJsView.findViewById(R.id.pop_follow_line);
        mPopFollow.setOnClickListener(this);
        mPopFollow.setVisibility(View.GONE);
        mPopFollowLine.setVisibility(View.GONE);

        mPopShare = (TextView) popJsView.findViewById(R.id.pop_share);
        mPopShare.setOnClickListener(this);
        mPopLine = popJsView.findViewById(R.id.pop_line);
        mPopRestoreDefault = (TextView) popJsView.findViewById(R.id.pop_restore_default);
        mPopRestoreDefault.setOnClickListener(this);
        mPopAddDesktop = (TextView) popJsView.findViewById(R.id.pop_add_desktop);
        mPopAddDesktop.setOnClickListener(this);
        mPopShopType = (TextView) popJsView.findViewById(R.id.pop_shop_type);
        mPopShopType.setOnClickListener(this);
        mPopBottom = (TextView) popJsView.findViewById(R.id.pop_bottom);
        mPopBottom.setOnClickListener(this);
        mPopLine2 = popJsView.findViewById(R.id.pop_line2);
        mPopLookStore = (TextView) popJsView.findViewById(R.id.pop_look_store);
        mPopLookStore.setOnClickListener(this);
        mPopAttend = (TextView) popJsView.findViewById(R.id.pop_attend);
        mPopAttend.setOnClickListener(this);
        // A fixed label; preparePopAttend is the only code here that can relabel this entry.
        mPopAttend.setText("终端接入");

        // Without the uShort extra the bottom entry only reads "取消" and onClick merely dismisses
        // the menu. With it, the entry offers logout ("退出当前账号") or login ("登录").
        if (TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {
            mPopBottom.setText("取消");
        } else {
            if (NewApplication.instance.isLogin()) {
                mPopBottom.setText("退出当前账号");
            } else {
                mPopBottom.setText("登录");
            }
        }

        //判断是否是自己限定 云说特定   首页没有
        if (NewApplication.instance.isLogin()) {
            //判断是云说还是页面交互
            if (TextUtils.equals("" + NewApplication.instance.getHmtUser().getUserid(), getIntent().getStringExtra("uName")) && clickType.equals("ys") && (entity.getResInfo().getVersion() == 2)) {
                mPopRestoreDefault.setVisibility(View.VISIBLE);
                mPopLine.setVisibility(View.VISIBLE);
            } else {
                mPopRestoreDefault.setVisibility(View.GONE);
                mPopLine.setVisibility(View.GONE);
            }
        } else {
            mPopRestoreDefault.setVisibility(View.GONE);
            mPopLine.setVisibility(View.GONE);
        }

        //区别入口  是搜索还原云 还是 显示桌面快捷
        if (PushConsoleChoose.isClound()) {
            mPopAddDesktop.setVisibility(View.GONE);
        } else {
            mPopAddDesktop.setVisibility(View.VISIBLE);
        }

        //判断是不是已经登录  首页没登陆时候不显示这个块  已登录显示块  首页不显示
        if (NewApplication.instance.isLogin() && TextUtils.equals("" + NewApplication.instance.getHmtUser().getUserid(), getIntent().getStringExtra("uName"))) {
            mPopLookStore.setVisibility(View.VISIBLE);
            mPopLine2.setVisibility(View.VISIBLE);

            //判断是免费开店还是网店后台
            if (clickType.equals("ys")) {
                if (mGetJsEntity.getShopType().equals("0")) {
                    mPopShopType.setText("免费开店");
                } else {
                    mPopShopType.setText("网店后台");
                }
            } else {
                if (myCloudPopEntity.getShopType().equals("0")) {
                    mPopShopType.setText("免费开店");
                } else {
                    mPopShopType.setText("网店后台");
                }
            }

        } else {
            mPopFollow.setVisibility(View.GONE);
            mPopFollowLine.setVisibility(View.GONE);
            mPopLookStore.setVisibility(View.GONE);
            mPopLine2.setVisibility(View.GONE);
            mPopShopType.setVisibility(View.GONE);
        }

        // These two lines decide the follow entry's visibility whatever the branches above set.
        mPopFollow.setVisibility(isDepartmentVersion() ? View.VISIBLE : View.GONE);
        mPopFollowLine.setVisibility(isDepartmentVersion() ? View.VISIBLE : View.GONE);

        // "0" means the site is not followed, so the entry offers "关注". Any other value, null
        // included, offers "取消关注".
        if ("0".equals(myCloudPopEntity.getIsAttent())) {
            mPopFollow.setText("关注");
        } else {
            mPopFollow.setText("取消关注");
        }

        downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击窗口外边窗口消失
        downJsPop.setBackgroundDrawable(new BitmapDrawable());
        downJsPop.setFocusable(true);
        downJsPop.setOutsideTouchable(true);
        // Dims the window to 60 percent while the menu is open; the dismiss listener sets alpha
        // back to 1.
        backgroundAlpha(0.6f);
        downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // On devices with a navigation bar the menu is lifted by that bar's height so the bar does
        // not cover its bottom entries.
        if(NavigationBars.checkDeviceHasNavigationBar(this)){
            downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, NavigationBars.getVirtualBarHeigh(this));
        }else {
            downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the label of the pop_attend entry and returns a tip text that no caller shown here
     * reads. An empty flag hides the entry. "0" gives "关注终端" with the tip "取消关注成功", and "1" gives
     * "取消关注" with "关注成功". Any other value leaves the entry as it was and returns "ERROR".
     */
    private String preparePopAttend() {
        if (TextUtils.isEmpty(myCloudPopEntity.getIsAttent())) {
            mPopAttend.setVisibility(View.GONE);
            return "ERROR";
        }
        String tips = "ERROR";
        if ("0".equals(myCloudPopEntity.getIsAttent())) {
            mPopAttend.setVisibility(View.VISIBLE);
            mPopAttend.setText("关注终端");
            tips = "取消关注成功";
        } else if ("1".equals(myCloudPopEntity.getIsAttent())) {
            mPopAttend.setVisibility(View.VISIBLE);
            mPopAttend.setText("取消关注");
            tips = "关注成功";
        }
        return tips;
    }

    /**
     * Flips the shared flag first, then calls the matching page function, then relabels and closes
     * the menu. For example, "0" becomes "1" and addAttentAction runs. The page's return value is
     * not awaited, so the local flag changes whether or not the page action succeeds.
     */
    private void clickPopAttend() {
        if (TextUtils.isEmpty(myCloudPopEntity.getIsAttent())) return;
        String method;
        if ("0".equals(myCloudPopEntity.getIsAttent())) {
            myCloudPopEntity.setIsAttent("1");
            method = "javascript:addAttentAction()";
        } else {
            myCloudPopEntity.setIsAttent("0");
            method = "javascript:cancelAttentAction()";
        }
        // From KitKat on, evaluateJavascript runs the page function directly; earlier versions run
        // it by loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(method, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            mWebView.loadUrl(method);
        }
        preparePopAttend();
        downJsPop.dismiss();
    }


    /**
     * H5 检测升级首次弹窗试用
     */
    private void isFirstShow() {
        // The overlay fills the screen, and with focus and outside touches both off only its iKnow
        // button closes it; onClick then sets isRemind to "1".
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_first_js_show, null);
        TextView mIKnow = (TextView) popView.findViewById(R.id.iKnow);
        mIKnow.setOnClickListener(this);
        topJsPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 点击窗口外边窗口消失
        topJsPop.setBackgroundDrawable(new BitmapDrawable());
        topJsPop.setFocusable(false);
        topJsPop.setOutsideTouchable(false);
        topJsPop.showAtLocation(mWebView, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * 设置背景遮罩
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha: 0.6 dims it behind a popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Page scripts call this on a WebView background thread, so all work is posted to the UI
     * thread. It refreshes the shared singleton with the eleven page values, switches to "js" mode
     * and opens the menu.
     */
    @JavascriptInterface
    public void rightMenuParam(final String userName, final String siteName, final String picture, final String storeId, final String siteContent, final String shareUrl, final String IsShowDefaultMoBan, final String shopStatus, final String isMySite, final String shopType, final String isAttent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myCloudPopEntity = MyCloudPopEntity.getInstance();
                myCloudPopEntity.setUserName(userName);
                myCloudPopEntity.setSiteName(siteName);
                myCloudPopEntity.setPicture(picture);
                myCloudPopEntity.setStoreId(storeId);
                myCloudPopEntity.setSiteContent(siteContent);
                myCloudPopEntity.setShareUrl(shareUrl);
                myCloudPopEntity.setIsShowDefaultMoBan(IsShowDefaultMoBan);
                myCloudPopEntity.setShopStatus(shopStatus);
                myCloudPopEntity.setIsMySite(isMySite);
                myCloudPopEntity.setShopType(shopType);
                myCloudPopEntity.setIsAttent(isAttent);

                clickType = "js";
                showJsPopWindow();
            }
        });
    }

    /**
     * 免费开店和网店后台处理方式
     */
    @JavascriptInterface
    public void freeOpenAShop(final String shopType) {
        // Shop type "0" opens the enterprise qualification page on the admin host with an SSO
        // ticket and appType=hmapp added; any other value opens the shop backstage. onClick also
        // calls this from the UI thread, where runOnUiThread runs the work at once. shopType must
        // not be null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shopType.equals("0")) {
                    //免费开店分支
                    {
                        // The two format arguments are simply joined: host first, then path.
                        String url = String.format("%s%s", new Object[]{"http://admin.cloudhub.example", "/enterpriseAptitude/add.do"});
                        url = UrlTools.appendSSOID(url);
                        url = UrlTools.appendParamer("appType", "hmapp", url);
                        EnterpriseAptitudeWebActivity.start(MyCloudActivity.this, "企业资质", url);
                    }
                } else {
                    BooleanIsOpenShop.getInstance().jumpShopBackstage(MyCloudActivity.this);
                }
            }
        });

    }


    //搜索界面发布内容    不依赖
    @JavascriptInterface
    public void fastRelease(final String userName) {
        // Opens the quick release screen with no arguments.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickReleaseActivity.start(MyCloudActivity.this);
            }
        });

    }

    @JavascriptInterface
    public void openExpandContacts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the layer of the app's current area entity to the contacts screen.
                MoreExpandContactsActivity.start(MyCloudActivity.this,NewApplication.instance.getAreaEntity().getLayer());
            }
        });

    }

    /**
     * 盲逛打开
     */
    @JavascriptInterface
    public void openWindowShopping() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens voice search with an empty keyword and both coordinates set to zero.
                VoiceSearchActivity.start(MyCloudActivity.this, "", 0.0, 0.0);
            }
        });
    }

    /**
     * 原生执行智能百通
     */
    @JavascriptInterface
    public void openBaiTong() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switches to the "TRADE" platform, the same key that the tv_hangye menu entry
                // uses.
                PlatFormChange.changePlatForm(MyCloudActivity.this, "TRADE");
            }
        });
    }

    /**
     * tab 选择
     *
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selection and reselection both go to tabClick, so every tab tap runs its action.
        int position = tab.getPosition();
        tabClick(position);
    }

    /**
     * tab 没有被选择的情况
     *
     * @param tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * tab 在已选择的情况下再次选择
     *
     * @param tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        tabClick(position);
    }

    /**
     * Parses the page's JSON into InfoObj, whose field names must match the keys picture, summary,
     * title and url, and shares it as a "NEWS" link.
     */
    @JavascriptInterface
    public void share(final String jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                InfoObj infoObj = gson.fromJson(jsonObject, InfoObj.class);
                String title = infoObj.getTitle();
                String codePath = infoObj.getUrl();
                String shareImgUrl = infoObj.getPicture();
                String summray = infoObj.getSummary();
                ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
                NewShareTools.newInstance(model, MyCloudActivity.this, MyCloudActivity.this);
            }
        });

    }

    /**
     * 修改后发布内容
     *
     * @param infoId 信息唯一id
     */
    @JavascriptInterface
    public void update(final String infoId) {
        // Opens the release screen for an existing item so it can be edited and published again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickReleaseActivity.start(MyCloudActivity.this, infoId);
            }
        });
    }

    /**
     * 网页返回
     */
    @JavascriptInterface
    public void releaseBack() {
        // Uses only the WebView's own history, not mUrls; when no earlier page exists the activity
        // closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pageUrl = mWebView.getUrl();
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * img_back also calls this directly. Example: with mUrls holding A, B and C it pops C and B
     * and goes back, leaving only A; the next call pops A and goes back; with the stack empty it
     * returns null and the activity leaves, through MainActivity with action "main" when uShort is
     * set.
     */
    @JavascriptInterface
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pageUrl = popLastPageUrl();
                if (pageUrl != null) {
                    mWebView.goBack();
                } else {
                    if (TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {
                        finish();
                    } else {
                        Intent intent = new Intent(MyCloudActivity.this, MainActivity.class);
                        intent.putExtra("action", "main");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 播放视频地址的视频播放器
     *
     * @param videoSrc 视频地址
     */
    @JavascriptInterface
    public void playVideo(final String videoSrc) {
        // Clears the player's bar flags and exits any player already in full screen before
        // starting the new video full screen with an empty title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JCVideoPlayer.ACTION_BAR_EXIST = false;
                JCVideoPlayer.TOOL_BAR_EXIST = false;
                JCVideoPlayer.backPress();
                JCVideoPlayerStandard.startFullscreen(MyCloudActivity.this, JCVideoPlayerStandard.class, videoSrc, "");
            }
        });
    }

    /**
     * Login uses request 300, so onActivityResult reloads the site with the new ticket and then
     * clears the history.
     */
    @JavascriptInterface
    public void checkLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent user = new Intent(MyCloudActivity.this, LoginActivity.class);
                startActivityForResult(user, 300);
            }
        });
    }

    /**
     * H5（快捷入口） 云站点跳转
     */
    @JavascriptInterface
    public void JumpH5Admin() {
        // Opens the same "init_status" screen that a logged-in user reaches from pop_attend.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequstResultActivity.start(MyCloudActivity.this, "init_status", null);
            }
        });
    }

    /**
     * H5 检测升级首次弹窗试用
     */
    @JavascriptInterface
    public void remind(String isRemind) {
        // Stores the value on the calling script thread without touching any view. isFirstCloud
        // overwrites it on every page finish.
        this.isRemind = isRemind;
    }

    /**
     * Builds its own local popup, so onStop's dismissal of downJsPop does not close it.
     * "tv_cloud_change" opens CoverSelectionActivity and "tv_cloud_cancle" only closes the popup.
     */
    @JavascriptInterface
    public void coverBackground() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View popJsView = LayoutInflater.from(MyCloudActivity.this).inflate(R.layout.activity_my_cloud_change_back, null);
                TextView mTvCloudChange = (TextView) popJsView.findViewById(R.id.tv_cloud_change);
                TextView mTvCloudCancle = (TextView) popJsView.findViewById(R.id.tv_cloud_cancle);
                PopupWindow downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // 点击窗口外边窗口消失
                downJsPop.setBackgroundDrawable(new BitmapDrawable());
                downJsPop.setFocusable(true);
                downJsPop.setOutsideTouchable(true);
                backgroundAlpha(0.6f);
                downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                mTvCloudChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                        startActivity(new Intent(MyCloudActivity.this, CoverSelectionActivity.class));
                    }
                });

                mTvCloudCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                    }
                });

                downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * setIntent makes later getIntent reads, such as uShort and uName, see the new extras. Action
     * "CBP" reloads the page. A new uName runs the lookup again, which rebuilds the tabs and
     * reloads the site.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getStringExtra("action");
        if ("CBP".equals(action)) {
            mWebView.reload();
        }
        String uName = getIntent().getStringExtra("uName");
        if (uName != null) {
            getUName = uName;
            getInfo();
        }
    }

    /**
     * Stores the page's item details in the shared singleton, switches to "js" mode and opens the
     * detail popup.
     */
    @JavascriptInterface
    public void detailMenu(final String title, final String picture, final String url, final String infoId, final String type, final String dataType, final String isMySite) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myCloudChageBackEntity = MyCloudChageBackEntity.getInstance();
                myCloudChageBackEntity.setTitle(title);
                myCloudChageBackEntity.setPicture(picture);
                myCloudChageBackEntity.setUrl(url);
                myCloudChageBackEntity.setInfoId(infoId);
                myCloudChageBackEntity.setType(type);
                myCloudChageBackEntity.setDataType(dataType);
                myCloudChageBackEntity.setIsMySite(isMySite);
                clickType = "js";
                popJsDetail();
            }
        });
    }

    /**
     * The delete entry shows for a logged-in owner in "ys" mode, or in "js" mode for a logged-in
     * user when dataType is "1" and isMySite is "0". Sharing uses mGetJsEntity in "ys" mode and
     * the item's title, URL and picture with an empty summary otherwise.
     */
    private void popJsDetail() {
        View popJsView = LayoutInflater.from(this).inflate(R.layout.activity_my_cloud_detail_share, null);
        TextView mTvDetailShare = (TextView) popJsView.findViewById(R.id.tv_detail_share);
        TextView mTvDetailDelete = (TextView) popJsView.findViewById(R.id.tv_detail_delete);
        TextView mTvDetailCancle = (TextView) popJsView.findViewById(R.id.tv_detail_cancle);
        View mDetailLine = popJsView.findViewById(R.id.pop_detail_line);
        PopupWindow downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击窗口外边窗口消失
        downJsPop.setBackgroundDrawable(new BitmapDrawable());
        downJsPop.setFocusable(true);
        downJsPop.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        if (clickType.equals("ys")) {
            if (NewApplication.instance.isLogin()) {
                if (TextUtils.equals("" + NewApplication.instance.getHmtUser().getUserid(), getIntent().getStringExtra("uName"))) {
                    mDetailLine.setVisibility(View.VISIBLE);
                    mTvDetailDelete.setVisibility(View.VISIBLE);
                } else {
                    mDetailLine.setVisibility(View.GONE);
                    mTvDetailDelete.setVisibility(View.GONE);
                }
            } else {
                mDetailLine.setVisibility(View.GONE);
                mTvDetailDelete.setVisibility(View.GONE);
            }
        } else {
            if (NewApplication.instance.isLogin()) {
                if (myCloudChageBackEntity.getDataType().equals("1") && myCloudChageBackEntity.getIsMySite().equals("0")) {
                    mDetailLine.setVisibility(View.VISIBLE);
                    mTvDetailDelete.setVisibility(View.VISIBLE);
                } else {
                    mDetailLine.setVisibility(View.GONE);
                    mTvDetailDelete.setVisibility(View.GONE);
                }
            } else {
                mDetailLine.setVisibility(View.GONE);
                mTvDetailDelete.setVisibility(View.GONE);
            }
        }

        mTvDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
                if (clickType.equals("ys")) {
                    getJsInfo(mGetJsEntity);
                } else {
                    String title = myCloudChageBackEntity.getTitle();
                    String codePath = myCloudChageBackEntity.getUrl();
                    String shareImgUrl = myCloudChageBackEntity.getPicture();
                    String summray = "";
                    ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
                    NewShareTools.newInstance(model, MyCloudActivity.this, MyCloudActivity.this);
                }
            }
        });

        mTvDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
                deleteMine();
            }
        });

        mTvDetailCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
            }
        });

        downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除内容
     */
    private void deleteMine() {
        // Posts infoId and type from the source that clickType selects. In this reply state 0
        // means success: the WebView goes back and a toast confirms. Other states pass silently,
        // and a network failure shows "网络不畅".
        String url = MyApplication.MY_CLOUD + "/phone/removeInfo.vhtm";
        Map<String, String> params = new HashMap<>();
        if (clickType.equals("ys")) {
            params.put("infoId", mGetJsEntity.getInfoId());
            params.put("type", mGetJsEntity.getType());
        } else {
            params.put("infoId", myCloudChageBackEntity.getInfoId());
            params.put("type", myCloudChageBackEntity.getType());
        }
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int code, Exception ex) {
                ToastTools.show(MyCloudActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 scanEntity) {
                if (scanEntity.getState() == 0) {
                    mWebView.goBack();
                    ToastTools.show(MyCloudActivity.this, "删除成功");
                }
            }
        });
    }

    /*------------------------------------------键盘返回事件---------------------------------------------------------------------------------------- */
    @Override
    public void onBackPressedSupport() {
        // Full-screen video is left first. With a recorded page the WebView goes back and the
        // activity closes if no history remains. With none it finishes, going through MainActivity
        // when uShort is set. The base back handling at the end runs only after finish in the case
        // without uShort.
        if (JCVideoPlayer.backPress()) return;    //视频全屏时先退出全屏
        String pageUrl = popLastPageUrl();
        if (pageUrl != null) {
            mWebView.goBack();
            //删除记录只要前一页
            if (!mWebView.canGoBack()) {
                finish();
            }
            return;
        } else {
            if (TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {
                finish();
            } else {
                Intent intent = new Intent(MyCloudActivity.this, MainActivity.class);
                intent.putExtra("action", "main");
                startActivity(intent);
                finish();
                return;
            }
        }
        super.onBackPressedSupport();   //回退弹栈
    }

    /**
     * One dispatcher for the toolbar, both menus, the phone dialog and the first-use overlay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // 判断是否可以返回上一页面
                back();
                break;
            case R.id.img_share:
                // "ys" mode asks the page for its detail data. Only the KitKat-and-later path
                // receives a result to act on.
                clickType = "ys";
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.loadUrl("javascript:getPcDetailURL()");
                } else {
                    mWebView.evaluateJavascript("javascript:getPcDetailURL()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript passes the function's result as JSON text; a JSON
                            // null parses to null and nothing happens. htmlType "0" opens the full
                            // menu and any other value opens the detail popup.
                            Gson gson = new Gson();
                            mGetJsEntity = gson.fromJson(value, new TypeToken<GetJsEntity>() {
                            }.getType());
                            //需要判断类型
                            //分享类型 0 : isCheckUpData   1:官方版本
                            //判断当前界面是不是为0 是就显示pop界面  为1 就执行 分享
                            if (mGetJsEntity != null) {
                                //告诉webJs关注的的状态信息
                                myCloudPopEntity.setIsAttent(mGetJsEntity.getIsAttent());
                                if (mGetJsEntity.getHtmlType().equals("0")) {
                                    showJsPopWindow();
                                } else {
                                    popJsDetail();
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_mall:
                popClick("MALL");
                break;
            case R.id.tv_news:
                popClick("NEWS");
                break;
            case R.id.tv_shop:
                popClick("SHOPPING");
                break;
            case R.id.tv_hangye:
                popClick("TRADE");
                break;
            case R.id.tv_yunshuo:
                popClick("CLOUDY_SPEAKING");
                break;
            case R.id.tv_zhongduan:
                popClick("CHCI");
                break;
            case R.id.dialog_cancle:
                myDialog.dismiss();
                break;
            case R.id.dialog_confirm:
                myDialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + entity.getResInfo().getMobilePhone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iKnow:
                topJsPop.dismiss();
                // Marks the reminder as seen, so later page finishes skip the overlay until
                // isFirstCloud sets "0" again.
                isRemind = "1";
                break;
            case R.id.pop_follow://关注
                clickPopAttend();
                break;
            case R.id.pop_share://分享
                downJsPop.dismiss();
                // Shares the page data in "ys" mode and the site details from rightMenuParam
                // otherwise.
                if (clickType.equals("ys")) {
                    getJsInfo(mGetJsEntity);
                } else {
                    toShare();
                }
                break;
            case R.id.pop_restore_default://恢复默认
                downJsPop.dismiss();
                restoreDefault();
                break;
            case R.id.pop_add_desktop://添加到桌面
                downJsPop.dismiss();
                getIcon();
                break;
            case R.id.pop_shop_type://免费开店和网店后台
                downJsPop.dismiss();

                if (clickType.equals("ys")) {
                    // Reuses the script entry point; on the UI thread its runOnUiThread runs at
                    // once.
                    freeOpenAShop(mGetJsEntity.getShopType());
                } else {
                    freeOpenAShop(myCloudPopEntity.getShopType());
                }
                break;
            case R.id.pop_bottom://底部操作
                downJsPop.dismiss();
                // Without uShort this entry only closes the menu.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {
                    if (NewApplication.instance.isLogin()) {
                        Intent exit = new Intent(MyCloudActivity.this, AccountSwitches.class);
                        exit.putExtra("userName", NewApplication.instance.getHmtUser().getNickname());
                        startActivity(exit);
                    } else {
                        //跳转到登录页面
                        Intent user = new Intent(this, LoginActivity.class);
                        startActivityForResult(user, 300);
                    }
                }
                break;
            case R.id.pop_look_store:
                // The loading popup is closed again by the presenter's hideProgress callback.
                showLoadingPop("");
                chciStatusPresenter.lookHouseShop();
                break;
            case R.id.pop_attend:
                if (NewApplication.instance.isLogin()) {
                    RequstResultActivity.start(this, "init_status", null);
                } else {
                    //跳转到登录页面
                    Intent user = new Intent(this, LoginActivity.class);
                    startActivity(user);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Removing the sticky event keeps it from being delivered again to later subscribers. Opens
     * the sensor home in a new task and logs only whether an access token exists, not its value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEzLoginSuccessEvent(EBCommEvent.EzLoginSuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Intent intent = new Intent(this, SensorHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        //获取
        EZAccessToken token = NewApplication.getOpenSDK().getEZAccessToken();
        Log.e("test", "EZ access token " + (token != null ? "obtained" : "missing"));

    }

    /**
     * 获取交互分享信息
     *
     * @param mGetJsEntity
     */
    private void getJsInfo(GetJsEntity mGetJsEntity) {
        // Shares shareUrl rather than url, with an empty summary.
        String title = mGetJsEntity.getTitle();
        String codePath = mGetJsEntity.getShareUrl();
        String shareImgUrl = mGetJsEntity.getPicture();
        String summray = "";
        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
        NewShareTools.newInstance(model, MyCloudActivity.this, MyCloudActivity.this);
    }

    /**
     * 恢复默认
     */
    private void restoreDefault() {
        // Posts username to defaultMoban.vhtm. In this reply state 1 means success: the top bar is
        // hidden, the page reloads and a toast confirms. Other states show the server's stateInfo.
        String url = MyApplication.MY_CLOUD + "/phone/defaultMoban.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("username", getUName);
        HttpManager.getInstance().post(url, params, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int code, Exception ex) {
                ToastTools.show(MyCloudActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 scanEntity) {
                if (scanEntity.getState() == 1) {
                    rlTop.setVisibility(View.GONE);
                    mWebView.reload();
                    ToastTools.show(MyCloudActivity.this, "恢复成功");
                } else {
                    ToastTools.show(MyCloudActivity.this, scanEntity.getStateInfo());
                }
            }
        });
    }

    /**
     * js交互分享
     */
    private void toShare() {
        // Shares the site from the rightMenuParam values, using siteContent as the summary.
        String title = myCloudPopEntity.getSiteName();
        String codePath = myCloudPopEntity.getShareUrl();
        String shareImgUrl = myCloudPopEntity.getPicture();
        String summray = myCloudPopEntity.getSiteContent();
        ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray, "NEWS", "share");
        NewShareTools.newInstance(model, MyCloudActivity.this, MyCloudActivity.this);
    }

    /**
     * 跳转分类判断
     *
     * @param sType
     */
    private void popClick(String sType) {
        // Records explore event 1101 first. "CHCI" opens MapChciActivity with home set to
        // "client"; every other key goes to PlatFormChange. The menu is closed if it is still
        // showing.
        TreasureExploreUtils.INSTANCE.explore(1101);
        if (sType.equals("CHCI")) {
            Intent c = new Intent(this, MapChciActivity.class);
            c.putExtra("home", "client");
            startActivity(c);
        } else {
            PlatFormChange.changePlatForm(this, sType);
        }
        if (downPop != null && downPop.isShowing()) {
            downPop.dismiss();
        }
    }

    /**
     * 展示电话dialog 显示用户的电话号码
     */
    private void showDialog() {
        // Builds a new dialog on each call. The content height is set to 160 pixels, since layout
        // params are in pixels.
        myDialog = new Dialog(this, R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.r_dialogview);
        TextView dContent = myDialog.findViewById(R.id.dialog_content);
        TextView dCancle = myDialog.findViewById(R.id.dialog_cancle);
        TextView dConfirm = myDialog.findViewById(R.id.dialog_confirm);
        dCancle.setOnClickListener(this);
        dConfirm.setOnClickListener(this);
        dContent.setText(entity.getResInfo().getMobilePhone());
        ViewGroup.LayoutParams lp = dContent.getLayoutParams();
        lp.height = 160;
        dContent.setLayoutParams(lp);
        dCancle.setText("取消");
        dConfirm.setText("呼叫");
        myDialog.show();
    }

    /**
     * The whole data != null block is skipped when the result has no intent. Request 100 needs
     * RESULT_OK; requests 200 and 300 act on any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                //跳转到聊天界面
                ContactSellerUtils.contactSller(MyCloudActivity.this, "" + entity.getResInfo().getId());
                // getUName keeps the uName extra when that names someone other than the logged-in
                // user; otherwise it becomes the user's own id. onPageFinished resets it from the
                // intent after the next load.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("uName")) && !TextUtils.equals("" + NewApplication.instance.getHmtUser().getUserid(), getIntent().getStringExtra("uName"))) {
                    getUName = getIntent().getStringExtra("uName");
                } else {
                    getUName = "" + NewApplication.instance.getHmtUser().getUserid();
                }
                // The site is reloaded with the new SSO ticket. clearHistory waits one second, so
                // the new page is current by then and back no longer leads to pages from before
                // login.
                mWebView.loadUrl(getWebViewUrl(entity.getResInfo().getLocalUrl()));
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.clearHistory();
                    }
                }, 1000);
            }

            if (requestCode == 200) {
                mWebView.reload();
            }
            //登录状态刷新页面
            if (requestCode == 300) {
                mWebView.loadUrl(getWebViewUrl(entity.getResInfo().getLocalUrl()));
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.clearHistory();
                    }
                }, 1000);
            }
        }

        // Handled outside the data check, because a cancelled picker returns no intent and the
        // waiting callback must still be answered.
        if (requestCode == 303) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            List<Uri> picList = data != null ? Matisse.obtainResult(data) : null;
            // The result is null when there is no intent or the pick was not confirmed. The older
            // single-Uri callback gets the first picked item.
            Uri result = data == null || resultCode != RESULT_OK ? null : picList.get(0);
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the main page menu when the activity is no longer visible.
        if (downJsPop != null && downJsPop.isShowing()) {
            downJsPop.dismiss();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }




    private void initOldWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.addJavascriptInterface(this, "webJs");
        // 滚动条样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // The page passes share data as the confirm() message; a valid message is parsed and
            // shared at once. Parse failures are swallowed, and the default confirm handling still
            // runs afterwards.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                try {
                    Gson gson = new Gson();
                    mGetJsEntity = gson.fromJson(message, new TypeToken<GetJsEntity>() {
                    }.getType());

                    //需要判断类型
                    //1分享类型 0 : isCheckUpData   1:官方版本
                    //2判断当前界面是不是为0 是就显示pop界面  为1 就执行 分享
                    getJsInfo(mGetJsEntity);
                } catch (Exception e) {

                }
                return super.onJsConfirm(view, url, message, result);
            }


            // Older WebViews call a method of this exact name; the public API does not declare it,
            // so it has no @Override.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            // Returning true tells the WebView that the callback will be answered, which happens
            // when request 303 returns.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            // The bar is hidden at 100 percent and shows the current progress otherwise.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // openSystemUrl reports whether the URL was handled natively. Site-domain URLs first
            // get appType. Unhandled URLs get the SSO ticket when the user is logged in and the
            // host passes isSiteHost, and load in this WebView. Returning true lets the changed
            // URL load; it is recorded even when handled natively.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("zhui shouldOverri:", url);
                boolean isHmUrl=SystemNoticeUrlTools.openSystemUrl(MyCloudActivity.this, url,false);
                String  nowUrl=appendCHCIParam(url);
                if(!isHmUrl) {
                    if(NewApplication.instance.isLogin() && isSiteHost(nowUrl)) {
                    nowUrl= UrlTools.appendParamer("SSOID",NewApplication.instance.getTicketKey(),nowUrl);
                    }
                    view.loadUrl(nowUrl);
                }
                recordUrl(nowUrl);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("zhui onLoadResource:", url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("zhui onPageStarted:", url);

                super.onPageStarted(view, url, favicon);
                // The share icon is off while a page loads, so getPcDetailURL is not asked of a
                // half-loaded page; onPageFinished turns it back on.
                imgShare.setClickable(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("zhui onPageFinished:", url);
                // Skips callbacks that arrive after the WebView is gone.
                if (mWebView == null) return;

                mWebView.getSettings().setBlockNetworkImage(false);
                getUName = getIntent().getStringExtra("uName");
                // isFirstCloud runs first and sets isRemind. The overlay then needs "0", apply
                // "app", and a viewed user id equal to the login name, ignoring case.
                isFirstCloud();
                if (TextUtils.equals(isRemind, "0") && "app".equals(entity.getResInfo().getApply()) && getUName != null && getUName.equalsIgnoreCase(NewApplication.instance.getLoginUserName())) {
                    isFirstShow();
                }
                imgShare.setClickable(true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of continuing.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops loading and clears the view, so the WebView's own error page stays hidden.
                view.stopLoading();
                view.clearView();
            }
        });
        mWebView.loadUrl(getWebViewUrl(entity.getResInfo().getLocalUrl()));

    }
    private String getWebViewUrl( String sourceUrl){
        String url=null;
        if (!UrlTools.isNetUrl(sourceUrl)) {
            url = String.format("http://%s", sourceUrl);
        }else {
            url=sourceUrl;
        }
        url=UrlTools.appendParamer("appType", "hmapp", url);
        if(NewApplication.instance.getTicketKey() != null) {
            url=UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), url);
        }
        return url;
    }
    /**
     * 判断是否第一次登陆
     */
    private void isFirstCloud() {
        // Uses a preferences file named after the viewed user. The first call stores false, with
        // commit writing at once, and sets isRemind to "0"; every later call sets "1".
        SharedPreferences sharedPreferences = getSharedPreferences(getUName, Activity.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirstRun) {
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            isRemind = "0";
        } else {
            isRemind = "1";
        }
    }

    private void recordUrl(String url){
        // Skips empty URLs and a repeat of the current top, ignoring case, so reloading A over A
        // pushes nothing.
        if(TextUtils.isEmpty(url)||url.equalsIgnoreCase(getLastPageUrl()))return;
        // URLs containing "jump.do" are never pushed, so back steps over them.
        if(url.contains("jump.do"))
            return;
        mUrls.push(url);
    }

    private synchronized String getLastPageUrl(){
        // Returns the top without removing it, or null when the stack is empty.
        return mUrls.size()>0 ? mUrls.peek(): null;
    }

    /**
     * 回退上一页面
     * @return
     */
    public String popLastPageUrl(){
        // With two or more entries it drops the current page and returns the one before. With one
        // entry it returns that entry, and with none it returns null; either way the entries read
        // are removed.
        if(mUrls.size()>=2) {
            mUrls.pop();//当前url
            return mUrls.pop();//上一个url
        }else {
            return  mUrls.empty() ? null:mUrls.pop();
        }
    }
    /**
     * Decides whether a URL may receive the SSO ticket. The host is lower-cased with Locale.ROOT
     * and matches the fixed site domain, any of its subdomains or the host of the site being
     * shown. With no space reply yet, only the fixed domain matches.
     */
    private boolean isSiteHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase(Locale.ROOT);
        if (host.equals("cloudhub.example") || host.endsWith(".cloudhub.example")) return true;
        if (entity == null || entity.getResInfo() == null) return false;
        String siteHost = Uri.parse(getWebViewUrl(entity.getResInfo().getLocalUrl())).getHost();
        return siteHost != null && host.equalsIgnoreCase(siteHost);
    }

    /**
     * Only the text check decides: any URL containing the dot-prefixed site domain anywhere gets
     * appType=hmapp, and others are returned unchanged.
     */
    private String appendCHCIParam(String url){
        if(!url.contains(".cloudhub.example")){
            return url;
        }
        return UrlTools.appendParamer("appType", "hmapp", url);
    }


    @Override
    protected void openImageChooserActivity() {
        // Results arrive in onActivityResult under request code 303.
        SelectPicUtils.selectPicLocal(this, 0, 303);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the first permission result is checked; when granted, the picker opens
                // again with the same arguments.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 选择了“始终允许”
                    SelectPicUtils.selectPicLocal(this, 0, 303);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * ClipData items give several Uris. A data string replaces them with a single Uri. If neither
     * gave a result, the Matisse list is used. Example: three clip items and no data string give
     * three Uris. The callback is answered even with null, then cleared.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 303 || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                List<Uri> picked = Matisse.obtainResult(intent);
                if (results == null && picked != null && !picked.isEmpty())
                    results = picked.toArray(new Uri[0]);
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(EBShareFinishStayEvent ebShareFinishStayEvent) {
        // Closes this page when the share flow asks it to.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(REReleaseEvent.ReviewCompleteEvent reviewCompleteEvent) {
        // Reloads so an item that finished review shows its new state.
        mWebView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(REReleaseEvent.DeteleChciArticleEvent deteleChciArticleEvent) {
        // Reloads so a deleted article disappears from the site.
        mWebView.reload();
    }

    /**
     * Target class that Gson fills in share(); its field names are the JSON keys it reads.
     */
    class InfoObj {
        private String picture;
        private String summary;
        private String title;
        private String url;
        private int infod;

        public InfoObj() {
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getInfod() {
            return infod;
        }

        public void setInfod(int infod) {
            this.infod = infod;
        }
    }

}
