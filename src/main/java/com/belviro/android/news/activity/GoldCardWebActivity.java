/*
 * Shows a web page in this activity's WebView in one of two modes, chosen by the "type" extra. In
 * gold-card mode it asks for fine location and waits for the current area. It then loads the
 * passed url with a ticket and an "areaLayer" parameter added, and shows a share icon. That icon
 * posts to the mall's lottery spread endpoint and opens a share sheet from the reply. Any other
 * type loads a prize win-result page for the passed prize id, with no share icon. The back key and
 * the back icon both go through setBack, and getGoldUrl reads the layer and level saved by the
 * location callback.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.entity.QrTypeEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.KQBeanUtils;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.QRCodeResultUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class GoldCardWebActivity extends BaseWebViewActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.webRoot)
    FrameLayout webRoot;

    private RxPermissions rxPermissions;

    private String url;

    private String layer;
    private int level;
    private int type;
    /**
     * Values for the "type" extra; initWeb treats any value other than GOLD_CARD, including the
     * default 0, as the prize case.
     */
    public static final int GOLD_CARD = 1;
    public static final int PRIZE = 2;

    /**
     * Address prefixes that mark exit pages: setBack finishes when the current page contains
     * either one, and shareType checks whether the launch url starts with strActivity.
     */
    private String strActivity = "https://www.mall.example/wap/lottery/activity?storeUserName=";
    private String strGold = "http://sso.portal.example/commercial/invitTotalView.do";

    /**
     * Launch form for the gold-card page; no "prizeId" extra is set, so initWeb reads it as 0.
     */
    public static void start(Context context, String url, int type) {
        Intent intent = new Intent(context, GoldCardWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Launch form for the prize page; no "url" extra is set, so the url field stays null in this
     * mode.
     */
    public static void start(Context context, int prizeId, int type) {
        Intent intent = new Intent(context, GoldCardWebActivity.class);
        intent.putExtra("prizeId", prizeId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gold_card_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created before initWeb, which asks this instance for the location permission.
        rxPermissions = new RxPermissions(this);
        initWeb();
        initClick();
    }

    private void initWeb() {
        // The WebView is supplied by the base class and must be in the layout container before any
        // page loads into it.
        webRoot.addView(mWebView);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        int prizeId = getIntent().getIntExtra("prizeId", 0);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });

        if (type == GOLD_CARD) {
            // The consumer receives true only when the permission is granted; a denial closes the
            // screen.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                showLoadingPop("");
                                MapUtils.getInstance().onCurrentLocation(GoldCardWebActivity.this, new MapLocationInterface() {
                                    @Override
                                    public void onLocationSuccess(final AreaEntity areaEntity) {
                                        RxTaskUtils.sendMain(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                hindLoadingPop();
                                                // If mWebView is already null when the location
                                                // arrives, the callback stops here: layer and level
                                                // stay unset and nothing loads.
                                                if (mWebView == null)
                                                    return;

                                                // Kept in fields so that getGoldUrl can rebuild the
                                                // gold page later, when setBack returns to it.
                                                layer = areaEntity.getLayer();
                                                level = areaEntity.getLevel();
                                                ivRight.setImageResource(R.mipmap.code_more_iv);
                                                // The share icon becomes visible only after a
                                                // location has been found in gold-card mode.
                                                ivRight.setVisibility(View.VISIBLE);
                                                mWebView.loadUrl(getGoldUrl());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLocationError(final String errorInfo) {
                                        RxTaskUtils.sendMain(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                // On a location error the spinner is hidden and the
                                                // message is shown. The activity stays open with no
                                                // page loaded.
                                                hindLoadingPop();
                                                ToastTools.show(GoldCardWebActivity.this, errorInfo);
                                            }
                                        });
                                    }
                                },1);
                            } else {
                                ToastTools.show(GoldCardWebActivity.this, "该页面需要定位权限");
                                finish();
                            }
                        }
                    });
        } else {
            ivRight.setVisibility(View.GONE);
            // Prize mode builds the address from the id before the ticket is added. For example,
            // prizeId 42 gives "...lottertWinResult?winId=42&from=1".
            mWebView.loadUrl(UrlTools.appendTicket("https://www.mall.example/wap/lottery/lottertWinResult?winId=" + prizeId + "&from=1"));
        }
    }

    /**
     * Converts the saved layer and level with KQBeanUtils.getFixLevelLayer and puts the result
     * under "areaLayer". HMPaySDK.getUrl then combines that map with the ticketed launch url.
     */
    private String getGoldUrl() {
        String fixLevelLayer = KQBeanUtils.getFixLevelLayer(layer, level, 3);
        Map<String, String> map = new HashMap<>();
        map.put("areaLayer", fixLevelLayer);
        return HMPaySDK.getUrl(UrlTools.appendTicket(url), map);
    }

    /**
     * In gold-card mode, back never steps through web history. An empty current address, or one
     * containing the scan-code prefix, strActivity or strGold, closes the screen. Any other page
     * reloads the gold page. Prize mode steps back through history with webGoBack.
     */
    private void setBack() {
        if (type == GOLD_CARD) {
            String mWebViewUrl = mWebView.getUrl();
            if (TextUtils.isEmpty(mWebViewUrl)) {
                finish();
            } else if (mWebViewUrl.contains(MipcaActivityCapture.FIVE_CODE)
                    || mWebViewUrl.contains(strActivity)
                    || mWebViewUrl.contains(strGold)) {
                finish();
            } else {
                mWebView.loadUrl(getGoldUrl());
            }
        } else {
            webGoBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){ //表示按返回键
            setBack();
            // Returning true consumes the back key, so the default handling that would close the
            // activity does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean useParentSeting() {
        return false;
    }

    private void initClick() {
        // The back icon and the hardware back key share setBack, so both behave the same.
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                setBack();
            }
        });

        RxViewUtils.aviodDoubleClick(ivRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                shareType();
            }
        });
    }

    private void shareType() {
        Map<String, String> map = new HashMap<>();
        // The "userName" entry is added only when the launch url starts with the scan-code prefix
        // or strActivity; otherwise an empty map is posted. This uses startsWith on the launch
        // url, while setBack uses contains on the current page.
        if (url.startsWith(MipcaActivityCapture.FIVE_CODE) || url.startsWith(strActivity)) {
            String useId = QRCodeResultUtils.INSTNACE.getUserId(url);
            map.put("userName", useId);
        }


        showLoadingPop("");
        // A reply with state 0 goes on to toShare; any other state shows the server's stateInfo
        // text instead.
        HttpManager.getInstance().post(MyApplication.MALL_HOST + "/lottery/spread", map, new BaseCallBack<QrTypeEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                hindLoadingPop();
                ToastTools.show(GoldCardWebActivity.this);
            }

            @Override
            public void onSuccess(QrTypeEntity entity) {
                hindLoadingPop();
                if (entity.getState() == 0) {
                    QrTypeEntity.ResInfoBean info = entity.getResInfo();
                    toShare(info);
                } else {
                    ToastTools.show(GoldCardWebActivity.this, entity.getStateInfo());
                }
            }
        });
    }

    private void toShare(QrTypeEntity.ResInfoBean resInfo) {
        StringBuilder builder = new StringBuilder();
        String title;
        String imgUrl;
        // A "SCAN" reply uses a fixed title, an image from the login host and fixed two-line text.
        // Any other reply uses the activity title and store image, with the activity date and
        // organiser as text.
        if ("SCAN".equals(resInfo.getType())) {
            title = "金卡入云平台";
            imgUrl = MyApplication.LOGIN_HOST + "/img/share_chip.png";
            builder.append("入祥云 人高远");
            builder.append("\n");
            builder.append("集折扣、卡券、积分、兑奖、赠品、公益于一体的惠民工程");
        } else {
            title = resInfo.getTitle();
            imgUrl = resInfo.getStoreImage();
            builder.append("活动时间：");
            builder.append(resInfo.getActivityDate());
            builder.append("\n");
            builder.append("主办方：");
            builder.append(resInfo.getStoreName());
        }

        // Both branches share the reply's link; the description is the text built above.
        ShareTools.ShareUrlModel urlModel = new ShareTools.ShareUrlModel(title, resInfo.getLink(), imgUrl, builder.toString(), "NEWS", "share");
        NewShareTools.newInstance(urlModel, GoldCardWebActivity.this, GoldCardWebActivity.this);
    }

    /**
     * Marked for JavaScript access; calling it closes the activity.
     */
    @JavascriptInterface
    public void backToApp() {
        finish();
    }
}
