/*
 * Hosts the base activity's WebView inside web_root and loads a portal home page, adding the SSO
 * ticket when the user is logged in. Certain exact or prefix URLs are caught in
 * shouldOverrideUrlLoading and open native screens instead of loading. Several of those targets
 * require login; without it they open LoginActivity and finish this screen. The business entry
 * first gets a single location fix from AMap and posts the coordinates through HttpUtils.
 * onReceiveMsg then chooses a punch screen from the reply. ChciStatusPresenter runs the status
 * checks and calls hideProgress to close the loading popup.
 */
package com.belviro.android.chci.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.chci.openchci.persenter.AdbLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CertificationUtils;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.bean.hmt.CertificateVo;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.android.oa.activity.OpenOaActivity;
import com.belviro.android.oa.activity.PunchActivity;
import com.belviro.android.oa.activity.PunchCompleteActivity;
import com.belviro.android.oa.activity.PunchWeekendActivity;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.utils.OaLocationUtils;

import org.xutils.http.RequestParams;

public class ChciWebActivity extends BaseWebViewActivity implements ChciStatusLisner {

    /**
     * ButterKnife fields bound from the layout; onViewClicked handles the two image buttons.
     */
    @BindView(R.id.iv_back_chciweb)
    ImageView ivBackChciweb;
    @BindView(R.id.title_chciweb)
    TextView titleChciweb;
    @BindView(R.id.iv_dismiss_chciweb)
    ImageView ivDismissChciweb;
    @BindView(R.id.web_root)
    FrameLayout webRoot;
    /**
     * Created in initViews; callTerminal and callCloudSpread both depend on it.
     */
    private ChciStatusPresenter chciStatusPresenter;
    /**
     * Non-null only while a location request started by callBussiness is pending. It is cleared by
     * the listener after the first fix and in onDestroy.
     */
    private AMapLocationClient aMapLocationClient;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChciWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chci_web;
    }

    @Override
    protected void initViews() {
        // The base setup runs first because mWebView is used right after it.
        super.initViews();
        webRoot.addView(mWebView);
        initWebView();
        chciStatusPresenter = new ChciStatusPresenter(this, this);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // SystemNoticeUrlTools gets the first chance; a true result means the URL was
                // handled and the WebView does not load it.
                boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(ChciWebActivity.this, url, true);
                if (isHmUrl) return isHmUrl;
                url.startsWith("/detail/jumpC001DetailNew");
                // These are exact string matches, so an added query string or a missing trailing
                // slash will not match. Such a URL falls through to the prefix checks or to the
                // default handling.
                if (url.equals("http://admin.cloudhub.example/indexMap")) {
                    callMap();
                    return true;
                } else if (url.equals("http://wap.homeportal-app.example/app/")) {
                    callAppCloud();
                    return true;
                } else if (url.equals("http://admin.cloudhub.example/apply/apply.do")) {
                    callTerminal();
                    return true;
                } else if (url.equals("https://www.shopcenter.example/")) {
                    callShop();
                    return true;
                } else if (url.equals("https://b.shopcenter.example/recharge/view")) {
                    callCloudService();
                    return true;
                } else if (url.equals("http://www.promohost.example/host")) {
                    callCloudSpread();
                    return true;
                } else if (url.equals("http://agents.cloudhub.example/oa")) {
                    callBussiness();
                    return true;
                } else if (url.equals("https://www.shopcenter.example/p/53620.html")) {
                    callPhone();
                    return true;
                } else if (url.equals("http://cn.marketplace.example/cates?tradeLayer=bx&areaLayer=bbbbbbbb")) {
                    callMall();
                    return true;
                } else if (url.equals("https://b.shopcenter.example/exchangeCoin/view")) {
                    callCloudMoney();
                    return true;
                } else if (url.startsWith("http://agents.cloudhub.example/home")) {
                    if (!NewApplication.instance.isLogin()) {
                        startActivity(new Intent(ChciWebActivity.this, LoginActivity.class));
                        finish();
                        return true;
                    }
                    CertificationUtils.certificationForShowPop(new CertificationUtils.CallBack() {
                        @Override
                        public void error(int code, Exception e) {
                            ToastUtils.showShort("请检查网络是否连接");
                        }

                        @Override
                        public void needLogin() {

                        }

                        @Override
                        public void success(CertificateVo certificateVo) {
                            if (certificateVo.isIsAuthenticated()) {
                                mWebView.loadUrl(url);
                            }
                        }
                    });
                    return true;
                } else if (url.startsWith("http://agents.cloudhub.example/agent/applyAgent")) {
                    FullWebviewActivity.start(ChciWebActivity.this,url);
                    return true;
                }
                // Unmatched URLs use the default WebViewClient behaviour, which returns false and
                // lets the WebView load them.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Registers the page-facing bridge under the name "ecologicalmap" through the base
        // activity.
        addJavascriptInterface("ecologicalmap");
        if (NewApplication.instance.isLogin()) {
            // When the user is logged in, the ticket key is appended as the SSOID parameter.
            mWebView.loadUrl("http://admin.cloudhub.example?appType=cloudApp&SSOID=" + NewApplication.instance.getTicketKey());
        } else {
            mWebView.loadUrl("http://admin.cloudhub.example?appType=cloudApp");
        }
    }

    private void callMall() {
        MallMainActivity.start(this);
    }

    public void callMap() {
        Intent c = new Intent(this, MapChciActivity.class);
        c.putExtra("home", "client");
        startActivity(c);
    }

    public void callTerminal() {
        if (NewApplication.instance.isLogin()) {
            // The loading popup stays open until the presenter calls hideProgress.
            showLoadingPop("");
            chciStatusPresenter.getChciStau();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void callShop() {
        Intent intent = new Intent(this, MainMarketActivity.class);
        startActivity(intent);
    }

    public void callAppCloud() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void callCloudService() {
        if (NewApplication.instance.isLogin()) {
            startActivity(new Intent(this, NewRechargeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void callCloudSpread() {
        if (NewApplication.instance.isLogin()) {
            showLoadingPop("");
            // adbTrue does nothing. adbFalse shows loading again and starts a second status
            // request through getChciStaus.
            chciStatusPresenter.getAdbStatus(new AdbLisner() {
                @Override
                public void adbTrue() {
                }

                @Override
                public void adbFalse() {
                    //关闭，去开通
                    showLoadingPop("");
                    chciStatusPresenter.getChciStaus();
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void callBussiness() {
        if (NewApplication.instance.isLogin()) {
            showLoadingPop("");
            // Starts location updates. The popup closes on the first callback from
            // mLocationListener, which also releases the client.
            aMapLocationClient = OaLocationUtils.initLoacation(this, mLocationListener);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    public void callPhone() {
        // Opens goods detail for a fixed product, store and category layer.
        ProductInfo proInfo = new ProductInfo();
        proInfo.setProductId(64844);
        proInfo.setStoreId(1463);
        proInfo.setCategoryLayer("babdbbbbbh");
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("productInfo", proInfo);
        startActivity(intent);
    }

    private void callCloudMoney() {
        if (!NewApplication.instance.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    @Override
    protected void onDestroy() {
        // Releases a client that is still active if the screen closes before a location fix
        // arrives. The listener is unregistered before the client is destroyed.
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
        super.onDestroy();
    }


    private void starAdb() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Builds a VIEW intent for an external page, with the ticket key as the "ticket" query
        // parameter.
        String url = "http://www.promohost.example/host?ticket=" + NewApplication.instance.getTicketKey();
        final Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }


    /**
     * Handles one fix only: it stops and destroys the client after the first callback, whether
     * that callback succeeds, fails or brings a null location. An error code of 0 means success;
     * any other code shows a permission toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            aMapLocationClient.stopLocation();
            hindLoadingPop();

            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    getLocationFromNet(aMapLocation);
                    Log.e("location", aMapLocation.toStr());
                } else {
                    ToastTools.show(ChciWebActivity.this, "定位失败！请检查定位权限。");
                }

            }

            aMapLocationClient.unRegisterLocationListener(mLocationListener);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    };

    private void getLocationFromNet(AMapLocation currentLoation) {
        // Posts longitude and latitude as strings. The 2 given to PostEntity matches the status
        // check in onReceiveMsg, which is where the reply is read.
        RequestParams params = new RequestParams(MyApplication.OA_HOST + "/team_rule/get.do");
        params.addBodyParameter("clockLongitude", currentLoation.getLongitude() + "");
        params.addBodyParameter("clockLatitude", currentLoation.getLatitude() + "");
        PostEntity postEntity = new PostEntity<>(this, 2, PunchStartReceiveEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // The dialog is closed for every response, whatever its status.
        LoadingDialogUtils.closeDialog(loadingDilog);
        if (status == 2) {
            PunchStartReceiveEntity receiveEntity = (PunchStartReceiveEntity) t;
            // A non-zero state opens OpenOaActivity. A zero state routes through the punch rules.
            if (receiveEntity.getState() != 0) {
                startActivity(new Intent(ChciWebActivity.this, OpenOaActivity.class));
            } else {
                onReceiveClickRule(receiveEntity);
            }
        }
    }

    private void onReceiveClickRule(PunchStartReceiveEntity receiveEntity) {
        if (receiveEntity == null) {
            return;
        }
        PunchStartResEntity startInfoEntity = receiveEntity.getResInfo();
        startInfoEntity.getNowDate();
        startInfoEntity.getTeamRule().getClockStartTime();
        Intent intent;
        // A status of 3 opens the completed screen with the entity. Otherwise a workday or a day
        // with overtime opens PunchActivity without extras. Any other day opens the weekend screen
        // with the entity.
        if (receiveEntity.getResInfo().getStatus() == 3) {
            intent = new Intent(this, PunchCompleteActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        } else if (receiveEntity.getResInfo().isWorkDay()||receiveEntity.getResInfo().isHaveOverTime()) {
            intent = new Intent(this, PunchActivity.class);
        } else {
            intent = new Intent(this, PunchWeekendActivity.class);
            intent.putExtra("startInfoEntity", startInfoEntity);
        }
        startActivity(intent);
    }


    /**
     * The back icon steps through the web history via webGoBack; the dismiss icon closes the
     * screen.
     */
    @OnClick({R.id.iv_back_chciweb, R.id.iv_dismiss_chciweb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_chciweb:
                webGoBack();
                break;
            case R.id.iv_dismiss_chciweb:
                finish();
                break;
        }
    }
}
