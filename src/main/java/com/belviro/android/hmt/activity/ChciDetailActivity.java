/*
 * Hosts a remote page in a WebView and connects its script to native screens, menus and uploads.
 * initViews configures the WebView and exposes this activity to page script as "webJs", then asks
 * the server for the space record of the "uName" user; initDatas loads the "url" extra with extra
 * query parameters. Page script calls the @JavascriptInterface methods on a background thread;
 * each hops to the UI thread to fill the MyCloudPopEntity or MyCloudChageBackEntity singletons and
 * open bottom popups. The native share button instead runs getPcDetailURL in the page and keeps
 * the parsed GetJsEntity. The shared field clickType ("ys" for the native button, "js" for page
 * calls) decides which of those sources the popup actions read. onActivityResult feeds login,
 * picker and reload outcomes back into the page.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.tbruyelle.rxpermissions2.Permission;
import com.videogo.openapi.bean.EZAccessToken;
import com.belviro.android.chci.event.REReleaseEvent;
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
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.data.event.EBShareFinishStayEvent;
import com.belviro.android.ezsdk.receiver.EzvizCompat8;
import com.belviro.android.ezsdk.regist.ActivityUtils;
import com.belviro.android.hmt.entity.GetJsEntity;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.NavigationBars;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.util.MycenterSetImageUtils;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Implements OnClickListener so a single onClick switch, keyed by view id, handles the title bar
 * buttons and the items of the menu popup and the first-show overlay.
 */
public class ChciDetailActivity extends BaseWebViewActivity implements View.OnClickListener {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.web_root)
    FrameLayout mWebRoot;
    @BindView(R.id.tl_botton2)
    TabLayout mTlBotton2;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * User id taken from the "uName" extra; sent as "userid" by getInfo, as "username" by
     * restoreDefault and as "userId" in the shortcut intent, and may be replaced after a
     * request-100 result.
     */
    private String getUName;
    /**
     * Single-Uri chooser callback handed over by openFileChooser; answered with one Uri or null
     * and cleared when the request-303 result arrives.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri chooser callback handed over by onShowFileChooser; answered and cleared in
     * onActivityResultAboveL, and checked before uploadMessage when a picker result arrives.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Page data parsed from the getPcDetailURL result or from an onJsConfirm message; read by the
     * popup actions whenever clickType is "ys".
     */
    private GetJsEntity mGetJsEntity;
    private MycenterSetImageUtils mycenterSetImageUtils;

    /**
     * Holds the menu popup built by showJsPopWindow so onClick can dismiss it; coverBackground and
     * popJsDetail declare their own local popups with the same name, which leave this field
     * untouched.
     */
    private PopupWindow downJsPop;
    /**
     * "ys" after the native share button, "js" after rightMenuParam or detailMenu; stays null
     * until one of those runs, and the menus, shortcut and delete paths compare it with equals.
     */
    private String clickType;
    private TextView mPopShare;
    private View mPopLine;
    private TextView mPopRestoreDefault;
    private TextView mPopAddDesktop;
    private TextView mPopShopType;
    private TextView mPopBottom;
    private View mPopLine2;
    private TextView mPopLookStore;
    private TextView mPopAttend;
    /**
     * Space record from the getInfo reply; supplies version, store id, picture, site name, id and
     * local URL to the shortcut, menu and request-100 result paths.
     */
    private MyCloudEntity entity;
    /**
     * Full-screen first-show overlay from isFirstShow, dismissed by the iKnow button.
     */
    private PopupWindow topJsPop;
    /**
     * Set by page script through remind(); the value "0" makes onPageFinished show the first-show
     * overlay, and tapping iKnow sets it to "1" so later loads skip it.
     */
    private String isRemind;
    private ChciStatusPresenter chciStatusPresenter;
    /**
     * Shared singleton that rightMenuParam fills from page arguments and that the native button
     * path updates with isAttent; it is re-fetched with getInstance() on each rightMenuParam call.
     */
    private MyCloudPopEntity myCloudPopEntity=MyCloudPopEntity.getInstance();
    private MyCloudChageBackEntity myCloudChageBackEntity;
    private PictureViewerUtils pictureViewerUtils;
    private EzvizCompat8 mEzvizCompat8;

    /**
     * Puts the "uName" and "url" extras that initViews and loadUrl read; the "uShort" and "action"
     * extras read elsewhere are not set by this starter.
     */
    public static void start(Context context, String userName, String url) {
        Intent starter = new Intent(context, ChciDetailActivity.class);
        starter.putExtra("uName", userName);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cloud;
    }

    @Override
    protected void initViews() {
        // Returns before any setup when the container already holds a child, so a repeat call
        // neither adds the WebView a second time nor registers the receiver again.
        if (mWebRoot.getChildCount() != 0) return;
        super.initViews();
        mEzvizCompat8 = new EzvizCompat8(this);
        // Registered here and unregistered in onDestroy; the two calls are paired.
        mEzvizCompat8.register();
        mWebRoot.addView(mWebView);
        mTlBotton2.setVisibility(View.GONE);
        rlTop.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        // Read before getInfo below, because that request sends this value as the userid.
        getUName = getIntent().getStringExtra("uName");
        pictureViewerUtils = new PictureViewerUtils(this);
        chciStatusPresenter=new ChciStatusPresenter(this,null);
        mycenterSetImageUtils = new MycenterSetImageUtils(this, mWebView);
        // Sets up the settings, script bridge and clients on mWebView; getInfo then sends the
        // request whose reply comes back through onReceiveMsg with source type 100.
        initOldWebView();
        getInfo();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        loadUrl();
    }

    /**
     * POSTs the user id to findSpace; the source type 100 and the MyCloudEntity class given to
     * PostEntity decide how HttpUtils parses the reply and which case of onReceiveMsg receives it.
     */
    private void getInfo() {
        String url = MyApplication.MY_CLOUD + "/phone/findSpace.vhtm";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userid", getUName);
        PostEntity postEntity = new PostEntity(this, 100, MyCloudEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Dispatches replies by the source type each PostEntity was built with: 100 comes from
     * getInfo, 101 from freeOpenAShop.
     */
    @Override
    public void onReceiveMsg(Object obj, int srcType) {
        switch (srcType) {
            case 100:
                entity = (MyCloudEntity) obj;
                // State 1 only keeps the record in entity for later menu and shortcut use; any
                // other state shows the server's stateInfo and closes the screen.
                if (entity.getState() == 1) {

                } else {
                    //信息有误
                    ToastTools.show(this, entity.getStateInfo());
                    finish();
                }
                break;
            case 101:
                AppSellerData appSellerData = (AppSellerData) obj;
                Intent intent = new Intent(this, UpLoadApplyImgActivity.class);
                intent.putExtra("appSellerData", appSellerData);
                // Maps the reply onto the upload screen's mode flags: state 0 gives "APPLY" and
                // any other state "REFUSE"; version 2 gives "CLIENT" and any other version "UNIT".
                // For example state 3 with version 2 opens it as REFUSE/CLIENT.
                intent.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
                intent.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
                intent.putExtra("switchUserState", "a");
                startActivity(intent);
                break;
        }
    }

    /**
     * 生成快捷方式
     *
     * @param mShortcutName
     */
    private void genShortCut(String mShortcutName, Bitmap bitmap, String url) {
        if (!(ShortcutSuperUtils.isShortCutExist(this, mShortcutName))) {
            ShortcutUtils.addShortcut(this, getShortCutIntent(mShortcutName, url), mShortcutName, false,
                    bitmap);
            ToastTools.show(this, "已创建" + (TextUtils.isEmpty(mShortcutName) ? "" : mShortcutName)
                    + "快捷方式");
        } else {
            ToastTools.show(this, "桌面快捷方式已存在");
        }
    }

    /**
     * 调用创建快捷方式
     */
    private Intent getShortCutIntent(final String mShortcutName, String url) {
        // Builds the launch intent for ShortCutUnitDialogActivity carrying name, icon URL, version
        // and user id; the version is read from entity, so the getInfo reply must already have
        // been stored.
        Intent clickIntent = new Intent(Intent.ACTION_MAIN);
        clickIntent.addCategory(Intent.CATEGORY_DEFAULT);
        clickIntent.setClass(getApplicationContext(), ShortCutUnitDialogActivity.class);
        clickIntent.putExtra("name", mShortcutName);
        clickIntent.putExtra("icon", url);
        clickIntent.putExtra("version", entity.getResInfo().getVersion());

        // The store id comes from the server record for the native button and from the
        // page-supplied singleton for page-opened menus, the same split getIcon uses for picture
        // and name.
        if (clickType.equals("ys")) {
            clickIntent.putExtra("storeId", entity.getResInfo().getStoreId());
        } else {
            clickIntent.putExtra("storeId", myCloudPopEntity.getStoreId());
        }

        clickIntent.putExtra("userId", getUName);
        return clickIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the picture as an 80x80 bitmap through Glide with full disk caching, rounds it with
     * getCircularBitmap(…, 10) and only then calls genShortCut; shortcut creation is asynchronous,
     * and onResourceReady is the only path to genShortCut, so a failed load creates none.
     */
    private void getIcon() {
        if (clickType.equals("ys")) {
            final String u = entity.getResInfo().getPicture();
            Glide.with(this)
                    .asBitmap()
                    .load(u)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(80, 80) {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            genShortCut(entity.getResInfo().getSiteName()
                                    , BitmapUtils.getCircularBitmap(resource, 10), u);
                        }
                    });
        } else {
            final String u = myCloudPopEntity.getPicture();
            Glide.with(this)
                    .asBitmap()
                    .load(u)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>(80, 80) {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            genShortCut(myCloudPopEntity.getSiteName(), BitmapUtils.getCircularBitmap(resource, 10), u);
                        }
                    });
        }
    }

    //js弹出的框
    private void showJsPopWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(ChciDetailActivity.this);
        View popJsView = inflater.inflate(R.layout.pop_new_js_down, null);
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

        mPopAttend = (TextView)popJsView.findViewById(R.id.pop_attend);
        mPopAttend.setOnClickListener(this);
        // Return value is ignored here; the call only sets the follow item's visibility and label
        // from the current isAttent.
        preparePopAttend();

        // An empty or absent "uShort" extra makes the bottom item a cancel button; otherwise it
        // offers logout or login by login state, and the pop_bottom case in onClick follows the
        // same split.
        if (TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {
            mPopBottom.setText("取消");
        } else {
            if (NewApplication.instance.isLogin()) {
                mPopBottom.setText("退出当前账号");
            } else {
                mPopBottom.setText("登录");
            }
        }

        //“恢复默认”显示问题
        if (NewApplication.instance.isLogin()) {
            // Restore-default shows only when the logged-in user's id, as a string, equals the
            // "uName" extra, the menu came from the native button and the server record has
            // version 2; any other case hides it with its divider.
            if (TextUtils.equals(NewApplication.instance.getHmtUser().getUserid() + "", getIntent().getStringExtra("uName")) && clickType.equals("ys") && entity.getResInfo().getVersion() == 2) {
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


        //添加桌面快捷方式显示问题
        if (PushConsoleChoose.isClound()) {
            mPopAddDesktop.setVisibility(View.GONE);
        } else {
            mPopAddDesktop.setVisibility(View.VISIBLE);
        }

        //商铺显示问题
        if (NewApplication.instance.isLogin() && TextUtils.equals(NewApplication.instance.getHmtUser().getUserid() + "", getIntent().getStringExtra("uName"))) {
            mPopLookStore.setVisibility(View.VISIBLE);
            mPopLine2.setVisibility(View.VISIBLE);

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
            mPopLookStore.setVisibility(View.GONE);
            mPopLine2.setVisibility(View.GONE);
            mPopShopType.setVisibility(View.GONE);
        }

        // Focusable with a background drawable and outside touch enabled so a tap outside
        // dismisses it; the window dims to 0.6 while shown and the dismiss listener restores 1.
        downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downJsPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置SelectPicPopupWindow弹出窗体可点击
        downJsPop.setFocusable(true);
        downJsPop.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 显示窗口
        if (NavigationBars.checkDeviceHasNavigationBar(this)) {
            //获取虚拟功能键的高度
            int VirtualBar = NavigationBars.getVirtualBarHeigh(this);
            downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, VirtualBar);
        } else {
            downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the follow label for isAttent "0" and the unfollow label for "1", hides the item when
     * isAttent is empty, and leaves visibility unchanged for any other value; returns a toast text
     * or "ERROR", which both callers ignore.
     */
    private String preparePopAttend(){
        if(TextUtils.isEmpty(myCloudPopEntity.getIsAttent())){
            mPopAttend.setVisibility(View.GONE);
            return "ERROR";
        }
        String tips = "ERROR";
        if("0".equals(myCloudPopEntity.getIsAttent())) {
            mPopAttend.setVisibility(View.VISIBLE);
            mPopAttend.setText("关注终端");
            tips = "取消关注成功";
        } else if("1".equals(myCloudPopEntity.getIsAttent())) {
            mPopAttend.setVisibility(View.VISIBLE);
            mPopAttend.setText("取消关注");
            tips = "关注成功";
        }
        return tips;
    }
    /**
     * Flips isAttent before calling the page, so the preparePopAttend call after it shows the
     * opposite label. Example: "0" becomes "1", addAttentAction() runs in the page and the item
     * now offers unfollow; then the menu closes.
     */
    private void clickPopAttend(){
        if(TextUtils.isEmpty(myCloudPopEntity.getIsAttent()))
            return;
        String jsFun = null;
        if("0".equals(myCloudPopEntity.getIsAttent())) {
            myCloudPopEntity.setIsAttent("1");
            jsFun = "javascript:addAttentAction()";
        } else {
            myCloudPopEntity.setIsAttent("0");
            jsFun = "javascript:cancelAttentAction()";
        }

        // evaluateJavascript exists from KitKat; older versions run the same javascript: URL
        // through loadUrl, and the result is discarded either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(jsFun,
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
        } else {
            mWebView.loadUrl(jsFun);
        }
        preparePopAttend();
        downJsPop.dismiss();
    }

    /**
     * Covers the screen with a non-focusable overlay that outside touches do not dismiss; only the
     * iKnow button in onClick closes it.
     */
    private void isFirstShow() {
        LayoutInflater inflater = LayoutInflater.from(ChciDetailActivity.this);
        View popView = inflater.inflate(R.layout.pop_first_js_show, null);
        TextView mIKnow = (TextView) popView.findViewById(R.id.iKnow);
        mIKnow.setOnClickListener(this);
        topJsPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        topJsPop.setBackgroundDrawable(new BitmapDrawable());

        topJsPop.setFocusable(false);
        topJsPop.setOutsideTouchable(false);

        // 显示窗口
        topJsPop.showAtLocation(mWebView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha;
     */
    public void backgroundAlpha(float bgAlpha) {
        // 0.0-1.0
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //js右上角菜单
    @JavascriptInterface
    public void rightMenuParam(final String userName, final String siteName,
                               final String picture, final String storeId,
                               final String siteContent, final String shareUrl,
                               final String IsShowDefaultMoBan, final String shopStatus,
                               final String isMySite, final String shopType, final String isAttent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myCloudPopEntity=MyCloudPopEntity.getInstance();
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

    //要开店
    @JavascriptInterface
    public void freeOpenAShop(final String shopType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shopType.equals("0")) {
                    String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
                    RequestParams requestParams = new RequestParams(url);
                    requestParams.addQueryStringParameter("wd", "xUtils");
                    PostEntity postEntity = new PostEntity(ChciDetailActivity.this, 101, AppSellerData.class, requestParams);
                    HttpUtils.getInstance().postEntity(postEntity);
                } else {
                    BooleanIsOpenShop.getInstance().jumpShopBackstage(ChciDetailActivity.this);
                }
            }
        });
    }

    //一键发布
    @JavascriptInterface
    public void fastRelease(String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickReleaseActivity.start(ChciDetailActivity.this);
            }
        });
    }

    //分享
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
                ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray,
                        "NEWS", "share");
                NewShareTools.newInstance(shareUrlModel, ChciDetailActivity.this, ChciDetailActivity.this);
            }
        });
    }

    //今日头版更新
    @JavascriptInterface
    public void update(final String infoId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickReleaseActivity.start(ChciDetailActivity.this, infoId);
            }
        });
    }

    //发布成功返回
    @JavascriptInterface
    public void releaseBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = mWebView.getUrl();
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    //删除帖子
    @JavascriptInterface
    public void releasedelete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知列表页刷新列表
                EventBus.getDefault().post(new REReleaseEvent.DeteleChciArticleEvent());
                finish();
            }
        });
    }

    //返回内云列表
    @JavascriptInterface
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        });
    }

    /**
     * Clears the two bar flags, closes any fullscreen player through backPress, then starts a
     * fullscreen player for videoSrc with an empty title.
     */
    @JavascriptInterface
    public void playVideo(final String videoSrc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JCVideoPlayer.ACTION_BAR_EXIST = false;
                JCVideoPlayer.TOOL_BAR_EXIST = false;
                JCVideoPlayer.backPress();
                JCVideoPlayerStandard.startFullscreen(ChciDetailActivity.this, JCVideoPlayerStandard.class, videoSrc, "");
            }
        });
    }

    //进到我的账户
    @JavascriptInterface
    public void checkLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent user = new Intent(ChciDetailActivity.this, LoginActivity.class);
                startActivityForResult(user, 300);
            }
        });
    }

    //跳转到终端后台
    @JavascriptInterface
    public void JumpH5Admin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //终端后台状态结果
                RequstResultActivity.start(ChciDetailActivity.this, "init_status", null);
            }
        });
    }

    //关注引导图引导弹窗
    @JavascriptInterface
    public void remind(String isRemind) {
        this.isRemind = isRemind;
    }

    //封面 新增 跟换图片
    @SuppressLint("SetJavaScriptEnabled")
    @JavascriptInterface
    public void coverBackground() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(ChciDetailActivity.this);
                View popJsView = inflater.inflate(R.layout.activity_my_cloud_change_back, null);
                TextView mTvCloudChange = (TextView) popJsView.findViewById(R.id.tv_cloud_change);
                TextView mTvCloudCancle = (TextView) popJsView.findViewById(R.id.tv_cloud_cancle);
                final PopupWindow downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                downJsPop.setBackgroundDrawable(new BitmapDrawable());
                // 设置SelectPicPopupWindow弹出窗体可点击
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
                        //跳转界面
                        downJsPop.dismiss();
                        startActivity(new Intent(ChciDetailActivity.this, CoverSelectionActivity.class));
                    }
                });
                mTvCloudCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downJsPop.dismiss();
                    }
                });
                // 显示窗口
                downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * setIntent makes later getIntent() reads such as "uName" and "uShort" see the new extras;
     * action "CBP" reloads the current page instead of running loadUrl again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getStringExtra("action");
        if ("CBP".equals(action)) {
            // 重新加载
            mWebView.reload();
        }
    }

    //详情页分享
    @SuppressLint("SetJavaScriptEnabled")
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

    //详情pop
    private void popJsDetail() {
        LayoutInflater inflater = LayoutInflater.from(ChciDetailActivity.this);
        View popJsView = inflater.inflate(R.layout.activity_my_cloud_detail_share, null);
        TextView mTvDetailShare = (TextView) popJsView.findViewById(R.id.tv_detail_share);
        TextView mTvDetailDelete = (TextView) popJsView.findViewById(R.id.tv_detail_delete);
        TextView mTvDetailCancle = (TextView) popJsView.findViewById(R.id.tv_detail_cancle);
        View mDetailLine = popJsView.findViewById(R.id.pop_detail_line);
        final PopupWindow downJsPop = new PopupWindow(popJsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downJsPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置SelectPicPopupWindow弹出窗体可点击
        downJsPop.setFocusable(true);
        downJsPop.setOutsideTouchable(true);

        backgroundAlpha(0.6f);
        downJsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


        //是否是我的站点
        if (clickType.equals("ys")) {
            if (NewApplication.instance.isLogin() && TextUtils.equals(NewApplication.instance.getHmtUser().getUserid() + "", getIntent().getStringExtra("uName"))) {
                mDetailLine.setVisibility(View.VISIBLE);
                mTvDetailDelete.setVisibility(View.VISIBLE);
            } else {
                mDetailLine.setVisibility(View.GONE);
                mTvDetailDelete.setVisibility(View.GONE);
            }
        } else {
            if (NewApplication.instance.isLogin() && myCloudChageBackEntity.getDataType().equals("1") && myCloudChageBackEntity.getIsMySite().equals("0")) {
                mDetailLine.setVisibility(View.VISIBLE);
                mTvDetailDelete.setVisibility(View.VISIBLE);
            } else {
                mDetailLine.setVisibility(View.GONE);
                mTvDetailDelete.setVisibility(View.GONE);
            }
        }


        //分享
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
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray,
                            "NEWS", "share");
                    NewShareTools.newInstance(shareUrlModel, ChciDetailActivity.this, ChciDetailActivity.this);
                }
            }
        });

        //删除我的
        mTvDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
                //请求删除接口
                deleteMine();
            }
        });

        //取消
        mTvDetailCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downJsPop.dismiss();
            }
        });

        // 显示窗口
        downJsPop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
    }

    //详情页删除我的
    private void deleteMine() {

        String url = MyApplication.MY_CLOUD + "/phone/removeInfo.vhtm";
        Map<String, String> params = new HashMap<>();
        if (clickType.equals("ys")) {
            params.put("infoId", mGetJsEntity.getInfoId());
            params.put("type", mGetJsEntity.getType());
        } else {
            params.put("infoId", myCloudChageBackEntity.getInfoId());
            params.put("type", myCloudChageBackEntity.getType());
        }

        HttpManager.getInstance().post(url, params,
                new BaseCallBack<ScanEntity2>() {
                    @Override
                    public void onFailure(int errNo, Exception e) {
                        ToastTools.show(ChciDetailActivity.this, "网络不畅");
                    }

                    @Override
                    public void onSuccess(ScanEntity2 scanEntity) {
                        if (scanEntity.getState() == 0) {
                            mWebView.goBack();
                            ToastTools.show(ChciDetailActivity.this, "删除成功");
                        }
                    }
                });

    }

    @Override
    public void onBackPressedSupport() {
        goBack();
    }

    /**
     * JCVideoPlayer.backPress() returning true means a fullscreen player took the back press, so
     * the WebView and activity are left alone.
     */
    private void goBack() {
        if (JCVideoPlayer.backPress()) {
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                clickType = "ys";
                // Below KitKat the script runs through loadUrl and its return value is not read on
                // this path; from KitKat the JSON result comes back in the callback.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebView.loadUrl("javascript:getPcDetailURL()");
                } else {
                    mWebView.evaluateJavascript("javascript:getPcDetailURL()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //此处为 js 返回的结果
                            Gson gson = new Gson();
                            // The value is the JSON text the script returned; Gson turns a "null"
                            // result into null, so nothing opens. Otherwise isAttent is copied
                            // into the singleton for the follow item, and htmlType "0" opens the
                            // menu while any other value opens the detail popup.
                            mGetJsEntity = gson.fromJson(value, new TypeToken<GetJsEntity>() {
                            }.getType());
                            if (mGetJsEntity != null) {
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
            case R.id.img_back:
                back();
                break;
            // The "ys" source shares mGetJsEntity's shareUrl, the "js" source shares the
            // singleton's site data through toShare.
            case R.id.pop_share:
                downJsPop.dismiss();
                if (clickType.equals("ys")) {
                    getJsInfo(mGetJsEntity);
                } else {
                    toShare();
                }
                break;
            case R.id.pop_restore_default:
                downJsPop.dismiss();
                restoreDefault();
                break;
            // getIcon loads the picture first and creates the shortcut later, so the menu is
            // closed before the icon arrives.
            case R.id.pop_add_desktop:
                downJsPop.dismiss();
                getIcon();
                break;
            case R.id.pop_shop_type:
                downJsPop.dismiss();
                if (clickType.equals("ys")) {
                    freeOpenAShop(mGetJsEntity.getShopType());
                } else {
                    freeOpenAShop(myCloudPopEntity.getShopType());
                }
                break;
            // With an empty "uShort" extra the item is only a cancel button, so dismissing is the
            // whole action; otherwise a logged-in user gets the account switch screen with the
            // nickname and others get login with request code 300.
            case R.id.pop_bottom:
                downJsPop.dismiss();
                if (TextUtils.isEmpty(getIntent().getStringExtra("uShort"))) {

                } else {
                    if (NewApplication.instance.isLogin()) {
                        Intent exit = new Intent(this, AccountSwitches.class);
                        exit.putExtra("userName", NewApplication.instance.getHmtUser().getNickname());
                        startActivity(exit);
                    } else {
                        Intent user = new Intent(this, LoginActivity.class);
                        startActivityForResult(user, 300);
                    }
                }
                break;
            // Requests READ_PHONE_STATE through RxPermissionUtils; the callback for that
            // permission name closes the menu and calls ActivityUtils.goToLoginAgain.
            case R.id.pop_look_store:
                //请求读取手机状态权限
                RxPermissionUtils.requestEach(this,
                        new RxPermissionUtils.OnRequestPermissionListener() {
                            @Override
                            public void onRequestPermission(Permission permission) {
                                switch (permission.name) {
                                    case Manifest.permission.READ_PHONE_STATE:
                                        downJsPop.dismiss();
                                        ActivityUtils.goToLoginAgain(ChciDetailActivity.this);
                                        break;
                                }
                            }
                        }, Manifest.permission.READ_PHONE_STATE);
                break;
            // Setting isRemind to "1" stops onPageFinished from showing the overlay again.
            case R.id.iKnow:
                topJsPop.dismiss();
                isRemind = "1";
                break;
            // Flips the follow state in the page and in the singleton, then closes the menu.
            case R.id.pop_attend:  //关注终端
                clickPopAttend();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters before super.onDestroy, pairing the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        mEzvizCompat8.unRegister();
        super.onDestroy();
    }

    /**
     * Removes the sticky event so it is not redelivered to later subscribers, opens
     * SensorHomeActivity in a new task and logs only whether an access token is present, not its
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEzLoginSuccessEvent(final EBCommEvent.EzLoginSuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        Intent intent = new Intent(this, SensorHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        EZAccessToken ezAccessToken = NewApplication.getOpenSDK().getEZAccessToken();
        Log.e("test", "access token " + (ezAccessToken != null ? "present" : "missing"));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    //js 分享操作
    private void getJsInfo(GetJsEntity mGetJsEntity) {
        String title = mGetJsEntity.getTitle();
        String codePath = mGetJsEntity.getShareUrl();
        String shareImgUrl = mGetJsEntity.getPicture();
        String summray = "";
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray,
                "NEWS", "share");
        NewShareTools.newInstance(shareUrlModel, ChciDetailActivity.this, ChciDetailActivity.this);
    }

    //恢复默认
    private void restoreDefault() {
        String url = MyApplication.MY_CLOUD + "/phone/defaultMoban.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("username", getUName);

        HttpManager.getInstance().post(url, params,
                new BaseCallBack<ScanEntity2>() {
                    @Override
                    public void onFailure(int errNo, Exception e) {
                        ToastTools.show(ChciDetailActivity.this, "网络不畅");
                    }

                    @Override
                    public void onSuccess(ScanEntity2 scanEntity) {
                        if (scanEntity.getState() == 1) {
                            rlTop.setVisibility(View.GONE);
                            mWebView.reload();
                            ToastTools.show(ChciDetailActivity.this, "恢复成功");
                        } else {
                            ToastTools.show(ChciDetailActivity.this, scanEntity.getStateInfo());
                        }
                    }
                });
    }

    //js pop的分享
    private void toShare() {
        String title = myCloudPopEntity.getSiteName();
        String codePath = myCloudPopEntity.getShareUrl();
        String shareImgUrl = myCloudPopEntity.getPicture();
        String summray = myCloudPopEntity.getSiteContent();

        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(title, codePath, shareImgUrl, summray,
                "NEWS", "share");
        NewShareTools.newInstance(shareUrlModel, this, this);
    }

    /**
     * Gson target for share(); fields are filled by matching JSON keys summary, title, picture,
     * url and infod, and share reads the first four.
     */
    class InfoObj {
        private String summary;
        private String title;
        private String picture;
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


    /**
     * Request codes: 100 contacts the seller and reloads the local URL, 200 reloads, 300 refreshes
     * the login ticket, 5 refreshes it and retries openAdvs; these four run only with non-null
     * data. 303 is the picker and is handled even without data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                ContactSellerUtils.contactSller(this, entity.getResInfo().getId() + "");
                // Keeps the "uName" extra when it is non-empty and differs from the logged-in
                // user's id; otherwise falls back to the logged-in user's id.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("uName")) && !TextUtils.equals(NewApplication.instance.getHmtUser().getUserid() + "", getIntent().getStringExtra("uName"))) {
                    getUName = getIntent().getStringExtra("uName");
                } else {
                    getUName = NewApplication.instance.getHmtUser().getUserid() + "";
                }
                // Loads the space's local URL over http with the login ticket as SSOID, then
                // clears back history one second later, after the new load has had time to start,
                // so canGoBack in goBack does not return to pages from before.
                mWebView.loadUrl("http://" + entity.getResInfo().getLocalUrl() + "?SSOID=" + NewApplication.instance.getTicketKey());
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
            if (requestCode == 300) {
                reloadSsoid();
            }
            if (requestCode == 5) {
                reloadSsoid();
                openAdvs();
            }
        }

        // Returns early when no chooser callback is waiting; Matisse results are read only when
        // data exists, and the first pick or null goes to the single-Uri callback, which is
        // cleared so the next chooser can set a fresh one. The multi-Uri callback is handled
        // separately.
        if (requestCode == 303) {
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;

            // a cancelled picker returns no data
            List<Uri> picList = data == null ? null : Matisse.obtainResult(data);
            Uri result = data == null || resultCode != RESULT_OK ? null : picList.get(0);
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    //重新刷新 Ssoid
    private void reloadSsoid() {
        String url = mWebView.getUrl();
        String newUrl = UrlTools.appendSSOID(url);
        mWebView.loadUrl(newUrl);
    }

    /**
     * Releases all video players on pause so playback stops when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Enables JavaScript, which the webJs bridge and the evaluateJavascript calls need; allows
     * pinch zoom without on-screen zoom buttons and loads without the HTTP cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initOldWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // 支持与本地应用交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        // 设置复用js接口
        mWebView.addJavascriptInterface(this, "webJs");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                try {
                    Gson gson = new Gson();
                    mGetJsEntity = gson.fromJson(message, new TypeToken<GetJsEntity>() {
                    }.getType());
                    getJsInfo(mGetJsEntity);
                } catch (Exception e) {
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

                // Keeps the callback for the single-Uri path; it stays pending until the
                // request-303 result answers it.
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the app will answer filePathCallback, which
                // onActivityResultAboveL does with the picked Uris or null.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar at 100 percent and shows the current progress for any lower value.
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
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("zhui shouldOverri:", url);
                SystemNoticeUrlTools.openSystemUrl(ChciDetailActivity.this, url, true, true);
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
                // Disables the share button while a page loads and re-enables it in
                // onPageFinished, so getPcDetailURL only runs against a finished page.
                imgShare.setClickable(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("zhui onPageFinished:", url);
                // Guards against a callback arriving after the WebView reference has been cleared.
                if (mWebView == null) return;

                mWebView.getSettings().setBlockNetworkImage(false);

                //第一次提示
                if (!TextUtils.isEmpty(isRemind) && TextUtils.equals(isRemind, "0")) {
                    isFirstShow();
                }

                imgShare.setClickable(true);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the load and blanks the view so the WebView's own error page is not left
                // on screen.
                view.stopLoading();
                view.clearView();
            }
        });
    }

    /**
     * Reads the "url" extra, adds appType for chci hosts and, when logged in, the SSOID ticket
     * before loading. For example a URL containing ".chci.cn" gets both parameters for a logged-in
     * user, while another host gets only SSOID.
     */
    private void loadUrl() {
        if (mWebView == null) {
            return;
        }

        String url = getIntent().getStringExtra("url");
        String nowUrl = appendCHCIParam(url);

        if (NewApplication.instance.isLogin()) {
            nowUrl = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), nowUrl);
        }
        mWebView.loadUrl(nowUrl);
    }

    private String appendCHCIParam(String url) {
        // The match is a plain substring test on the whole URL string, so ".chci.cn" anywhere in
        // it, path or query included, triggers the parameter.
        if (!url.contains(".chci.cn")) {
            return url;
        }
        return UrlTools.appendParamer("appType", "hmapp", url);
    }

    /**
     * Opens the local picture picker with result code 303, which onActivityResult routes to the
     * waiting chooser callback.
     */
    @Override
    protected void openImageChooserActivity() {
        SelectPicUtils.selectPicLocal(this, 0, 303);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0:
                // A grant for request code 0 reopens the picker with the same 303 result code; a
                // denial leaves the chooser callback pending.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, 0, 303);
                } else {
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the Uri array for the multi-Uri callback: clip items first, then a non-null data
     * string replaces them with a single Uri, and Matisse's list is used only if neither gave a
     * result. A cancelled pick passes null, telling the WebView no file was chosen.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 303 || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); ++i) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

                List<Uri> picked = Matisse.obtainResult(intent);
                if (results == null && picked != null && !picked.isEmpty()) {
                    results = picked.toArray(new Uri[0]);
                }
            }
        }

        // Clearing the callback after answering lets the next onShowFileChooser set a new one.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Closes this screen when an EBShareFinishStayEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //页面关闭
    public void finishActivity(EBShareFinishStayEvent ebShareFinishStayEvent) {
        finish();
    }

    /**
     * Reloads the page when a ReviewCompleteEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //更新
    public void upDate(REReleaseEvent.ReviewCompleteEvent reviewCompleteEvent) {
        mWebView.reload();
    }

    /**
     * The url argument is not used; the page call only runs openAdvs on the UI thread.
     */
    @JavascriptInterface
    public void huDie(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openAdvs();
            }
        });
    }

    /**
     * A logged-in user gets mycenterSetImageUtils.getAdb() at once; otherwise login opens with
     * request code 5, whose result refreshes the ticket and calls this method again.
     */
    private void openAdvs() {
        if (NewApplication.instance.isLogin()) {
            mycenterSetImageUtils.getAdb();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_BACK_TO_ADVS);
        }
    }

    /**
     * Request code 5 for the login opened by openAdvs; onActivityResult matches it with the
     * literal 5.
     */
    public static final int LOGIN_BACK_TO_ADVS = 5;
}
