/*
 * Hosts the community mall web page in a WebView. The page address is a base URL plus the current
 * area's layer, and the page can call back into the app through a JavaScript bridge named "webJs".
 * Tapping the top bar opens area selection, and the chosen area reloads the page and updates the
 * app-wide area state. When the area status is AUTO, a one-shot location lookup runs once coarse
 * location permission is available, and its result refreshes the area UI. Bridge "forward" calls
 * open the area-group or big-community screens, going through login first when the user is signed
 * out. The login result re-enters through onActivityResult with the matching request code.
 */
package com.belviro.android.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.view.BigMallActivity;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.entity.AreaEntity;

/**
 * @description: 社区商城
 */
@Deprecated
public class MallActivity extends Activity implements View.OnClickListener, MapLocationInterface {
    private WebView mWebView;
    private TextView tvTop;
    private ImageView adress;
    private LinearLayout ly_back;
    private RelativeLayout rl_top;
    /**
     * The default address ends in "areaLayer=", so the layer or address value is appended directly
     * to it. A "mallUrl" extra replaces it.
     */
    private String url = MyApplication.MALL_URL + "/wap?areaLayer=";
    private String currentUrl;
    private String addressName;
    private LinearLayout ll_triangle_down;
    //跳转选择地区界面
    private static final int CHANGE_ADDRESS = 0;
    private static final int REQUEST_LOCATION = 1;
    /**
     * The forward types the page may send: areaGroup and businessCircle pick the two switch
     * branches in forward.
     */
    public final String areaGroup = "AREA_GROUP";//圈组
    public final String businessCircle = "BUSINESS_CIRCLE";//大社区
    /**
     * Request codes for login started from forward. A RESULT_OK reply with one of these codes
     * resumes the pending navigation.
     */
    public final int areaGroupCode = 11110;
    public final int businessCircleCode = 11111;
    /**
     * Saved by forward before login, so startAreaGroup can still use them after the login result
     * arrives.
     */
    private String mToAreaLayer;
    private String mToAreaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        initViews();
        // Only AUTO status triggers the lookup. If permission is granted later,
        // onRequestPermissionsResult with REQUEST_LOCATION starts the same one-shot lookup.
        if (EnumLocationStatus.AUTO == NewApplication.instance.getAreaEntity().getEnumLocationStatus()) {
            boolean hasPermission = RequestPermissionUtils.hasPermission(MallActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_LOCATION);
            if (hasPermission) {
                MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), MallActivity.this);
            }
        }
        initListners();
        initWeb();
    }

    private void initViews() {
        // A caller-supplied "mallUrl" replaces the default base address.
        String mallUrl = getIntent().getStringExtra("mallUrl");
        if (mallUrl != null) {
            url = mallUrl;
        }
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        adress = (ImageView) findViewById(R.id.adress);
        adress.setVisibility(View.VISIBLE);
        ll_triangle_down = (LinearLayout) findViewById(R.id.ly_select_icon);
        ll_triangle_down.setVisibility(View.VISIBLE);
        mWebView = (WebView) findViewById(R.id.home_webview);
    }

    private void initListners() {
        rl_top.setOnClickListener(this);
        ly_back.setOnClickListener(this);
    }

    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);  //允许缩放
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //设置WebView该属性
        webSettings.setJavaScriptEnabled(true);
        // Exposes explore and forward, the @JavascriptInterface methods, to page scripts as webJs.
        mWebView.addJavascriptInterface(this, "webJs");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so whether
                // navigation stays in the page is left to UrlUtils.checkIsHmUrl.
                return UrlUtils.checkIsHmUrl(url, MallActivity.this);
            }
        });
        // The current area's layer is appended to the base address, filling the "areaLayer="
        // parameter of the default URL.
        mWebView.loadUrl(url + NewApplication.instance.getAreaEntity().getLayer());
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果将要退出的界面是webview界面，并且此时可以返回，则返回上一个页面
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top:
                // The chosen area comes back in onActivityResult under CHANGE_ADDRESS.
                MallChangeAddressActivity.startForResultNotMall(MallActivity.this, CHANGE_ADDRESS);
                break;
            case R.id.ly_back:
                if (mWebView.canGoBack()) mWebView.goBack();
                else finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only RESULT_OK replies with data are handled. A cancelled login therefore leaves the
        // pending forward unused.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_ADDRESS:
                    addressName = data.getStringExtra("lastName");
                    currentUrl = data.getStringExtra("addressUrl");
                    if (addressName != null) {
                        tvTop.setText(addressName);
                    }
                    // Reloads the page with the returned "addressUrl" appended to the base
                    // address, instead of the layer used at startup.
                    mWebView.loadUrl(url + currentUrl);
                    AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                    // Applies the returned area app-wide with status MANUALMANUAL.
                    ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);//这里直接处理的
                    TreasureExploreUtils.INSTANCE.explore(1108);
                    break;
                case areaGroupCode:
                    startAreaGroup();
                    break;
                case businessCircleCode:
                    startBusCircle();
                    break;

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Only the first result is checked, since only ACCESS_COARSE_LOCATION is involved.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), MallActivity.this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onLocationSuccess(AreaEntity updateAreaEntity) {
        // The located area is marked as not last before ChangeAllArea updates the area UI.
        updateAreaEntity.setIsLast(false);
        ChangeAllArea.changAllUI(updateAreaEntity);
    }

    @Override
    public void onLocationError(String errorInfo) {

    }

    @JavascriptInterface
    public void explore(String itemUnique) {
        // The page must pass a decimal integer string, because Integer.parseInt throws otherwise.
        TreasureExploreUtils.INSTANCE.explore(Integer.parseInt(itemUnique));
    }

    @JavascriptInterface
    public void forward(String forwardType, String toAreaLayer, String toAreaName) {
        // An empty forwardType does nothing. Any type other than the two known ones is passed to
        // PlatFormChange.changePlatForm.
        if (StringUtils.isEmpty(forwardType)) {
            return;
        }
        switch (forwardType) {
            case areaGroup://圈组
                // An area-group jump needs both the layer and the name. They are stored before any
                // login so they survive the login round trip.
                if (StringUtils.isEmpty(toAreaLayer) || StringUtils.isEmpty(toAreaName)) return;
                mToAreaLayer = toAreaLayer;
                mToAreaName = toAreaName;
                if (NewApplication.instance.isLogin())
                    startAreaGroup();
                else startLogin(areaGroupCode);
                break;
            case businessCircle://大社区
                if (NewApplication.instance.isLogin())
                    startBusCircle();
                else startLogin(businessCircleCode);
                break;
            default:
                PlatFormChange.changePlatForm(MallActivity.this, forwardType);
                break;
        }

    }

    private void startLogin(int requestCode) {
        Intent intent = new Intent(MallActivity.this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void startAreaGroup() {
        // Checked again because this is also reached from onActivityResult after login.
        if (StringUtils.isEmpty(mToAreaLayer) || StringUtils.isEmpty(mToAreaName))
            return;
        NewestLocalEventUtils.startAreaGroupActivity(mToAreaName, mToAreaLayer, MallActivity.this);
    }

    private void startBusCircle() {
        BigMallActivity.start(MallActivity.this);
    }
}
