/*
 * Shows a WebView page for the app's current area, under a top bar and a drop-down popup menu of
 * actions. onCreate builds the views, starts a one-shot location lookup when the stored area
 * status is AUTO, routes every click to onClick, and loads the base url plus the area's layer. Two
 * paths can change the area: a manual pick returns through onActivityResult, and a location result
 * arrives in onLocationSuccess. Both reload the WebView with the new layer. Menu actions that need
 * a login open LoginActivity for a result, and onActivityResult resumes them by request code. Page
 * scripts can open the dialer through the "webJs" bridge.
 */
package com.belviro.android.chci.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.news.entity.AreaEntity;

public class ChciActivity extends BaseActivity implements MapLocationInterface {
    private ImageView adress;
    private ImageView iv_search;
    private ImageView iv_more;
    private TextView tvTop;
    private RelativeLayout rl_top;
    private WebView mWebView;
    private View popView;
    private PopupWindow downPop;
    /**
     * Base page address ending in "layer="; appending an area's layer value gives the page to
     * load. initWeb, the CHANGE_ADDRESS result and onLocationSuccess all build their addresses
     * this way.
     */
    private String url = MyApplication.CHCI_MOBILE_HOST + "/index4app.vhtm?layer=";
    private NewMainDownItem agent;
    private NewMainDownItem yun_login;
    private NewMainDownItem myCard;
    private NewMainDownItem scan;
    /**
     * Only the CHANGE_ADDRESS result writes this and addressName; currentUrl is the layer suffix
     * that gets appended to url.
     */
    private String currentUrl;
    private String addressName;
    private ImageView iv_share;
    private RelativeLayout rl_top_father;
    /**
     * REQUEST_LOCATION belongs to the permission callback, and the other codes belong to
     * onActivityResult. Codes in the same callback must stay distinct, because each switch picks
     * its branch by value alone.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final int CHANGE_ADDRESS = 0;
    private static final int YUN_ZHONGDUAN = 2;
    private static final int AGENT = 3;
    private static final int MYCARD = 4;
    private static final int ADD_FRIEND = 5;
    private FrameLayout fl_jumptoshopcar;
    private ImageView iv_shopcart;
    private LinearLayout ll_triangle_down;
    private LinearLayout ly_back;
    /**
     * Folder under the app's private files directory; initWebViewCache uses it as both the
     * database path and the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "chci_cache";//缓存目录
    private NewMainDownItem add_friend;
    private NewMainDownItem add_hudie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chci);
        initViews();
        // The lookup runs only when the stored status is AUTO. For any other status, the page
        // loaded by initWeb uses the stored area's layer unchanged.
        if (EnumLocationStatus.AUTO == NewApplication.instance.getAreaEntity().getEnumLocationStatus()) {
            // REQUEST_LOCATION is passed along here. When this returns false,
            // onRequestPermissionsResult checks the same code and starts the lookup once the
            // permission is granted.
            boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_LOCATION);
            if (hasPermission) {
                MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), this);
            }
        }
        // This has to run after initViews, because it registers listeners on views that initViews
        // looks up, including the popup items.
        initListners();
        initWeb();
    }

    private void initViews() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        // Until the user picks an area by hand, the title shows the stored area name;
        // CHANGE_ADDRESS then replaces it with "lastName".
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        adress = (ImageView) findViewById(R.id.adress);
        adress.setVisibility(View.VISIBLE);
        ll_triangle_down = (LinearLayout) findViewById(R.id.ly_select_icon);
        ll_triangle_down.setVisibility(View.VISIBLE);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_more=findViewById(R.id.iv_more);
        mWebView = (WebView) findViewById(R.id.home_webview);
        // The popup content is inflated once with no parent, so the menu items are looked up
        // inside popView rather than the activity layout. initPop reuses this same view for each
        // new PopupWindow it creates.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_new_main_down, null);
        yun_login = (NewMainDownItem)popView.findViewById(R.id.message);
        agent = (NewMainDownItem)popView.findViewById(R.id.redPackets);
        myCard = (NewMainDownItem)popView.findViewById(R.id.email);
        scan = (NewMainDownItem)popView.findViewById(R.id.scan);
        add_friend=(NewMainDownItem)popView.findViewById(R.id.add_friend);
        add_hudie=(NewMainDownItem)popView.findViewById(R.id.add_hudie);
        setUpTitle();
    }


    private void initListners() {
        rl_top.setOnClickListener(this);
        ly_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        yun_login.setOnClickListener(this);
        agent.setOnClickListener(this);
        myCard.setOnClickListener(this);
        scan.setOnClickListener(this);
        add_friend.setOnClickListener(this);
        add_hudie.setOnClickListener(this);
    }

    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        this.initWebViewCache();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself, while false lets
                // the page navigate in place, so UrlUtils decides which links leave this view.
                return UrlUtils.checkIsHmUrl(url, ChciActivity.this);
            }
        });
        // A stored layer of X loads ".../index4app.vhtm?layer=X".
        mWebView.loadUrl(url + NewApplication.instance.getAreaEntity().getLayer());
    }

    /**
     * 初始化缓存
     */
    private void initWebViewCache() {
        // Everything below is set before initWeb calls loadUrl, so the first page load already
        // uses the cache and storage settings.
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/" + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);//设置  Application Caches 缓存目录
        mWebView.getSettings().setAppCacheEnabled(true);//开启
        // Page scripts can reach this activity as "webJs"; on API 17 and above, only methods
        // marked @JavascriptInterface, such as telephone, can be called.
        mWebView.addJavascriptInterface(this, "webJs");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the area picker; its answer comes back as CHANGE_ADDRESS.
            case R.id.rl_top://选择地区
                MallChangeAddressActivity.startForResultNotMall(this, CHANGE_ADDRESS);
                break;
            // Works like the hardware back key in onKeyDown, but finishes the activity when the
            // WebView has no history left.
            case R.id.ly_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_search://搜索页面
                startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/searchSpace.vhtm");
                break;

            case R.id.iv_more://右上角三点
                // Ignores a second quick tap, which would otherwise close the popup right after
                // opening it.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Acts as a toggle: a visible popup is dismissed; otherwise initPop builds a fresh
                // one under iv_more.
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                } else {
                    initPop();
                }
                break;

            // The menu items below first close the popup. Items that need a login and have none
            // start LoginActivity with their own code, and onActivityResult opens the same target
            // once login returns RESULT_OK with data.
            case R.id.redPackets:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (NewApplication.instance.isLogin()) {
                    startNewBrowserActivity("http://agent.portal.example/office_agents");
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, AGENT);
                }
                break;
            case R.id.message:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (NewApplication.instance.isLogin()) {
                    startNewBrowserActivity(MyApplication.CHCI_MOBILE_ADMIN_HOST);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, YUN_ZHONGDUAN);
                }
                break;
            case R.id.email:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (NewApplication.instance.isLogin()) {
                    startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, MYCARD);
                }
                break;
            // Scanning and add_hudie open their screens without checking the login.
            case R.id.scan:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                startActivity(intent);
                break;

            case R.id.add_friend:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (NewApplication.instance.isLogin()) {
                    Intent intent1 = new Intent(this, SearchPeopleActivity.class);
                    startActivity(intent1);
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, ADD_FRIEND);
                }
                break;
            case R.id.add_hudie:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent intent2 = new Intent(this, DownLoadCodeActivity.class);
                startActivity(intent2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results that carry no data Intent are both dropped, so a pending
        // menu action continues only when both conditions pass.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case YUN_ZHONGDUAN:
                startNewBrowserActivity(MyApplication.CHCI_MOBILE_ADMIN_HOST);
                break;
            case AGENT:
                startNewBrowserActivity("http://agent.portal.example/office_agents");
                break;
            case MYCARD:
                startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                break;
            // Reads the picked area from extras. When "lastName" is missing the old title stays,
            // but the page still reloads with "addressUrl" appended.
            case CHANGE_ADDRESS:
                addressName = data.getStringExtra("lastName");
                currentUrl = data.getStringExtra("addressUrl");
                if (addressName != null) {
                    tvTop.setText(addressName);
                }
                mWebView.loadUrl(url + currentUrl);

                AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                // The picked area is handed on with MANUALMANUAL as its status.
                ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
                break;
            case ADD_FRIEND:
                Intent intent = new Intent(this, SearchPeopleActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the given address in ChciSearchActivity under the "url" extra; the search and card
     * pages use this path.
     */
    private void startNewActivity(String url) {
        Intent intend = new Intent(this, ChciSearchActivity.class);
        intend.putExtra("url", url);
        startActivity(intend);
    }

    /**
     * Combines the address with LOGIN_HOST2 through UrlTools and sends an ACTION_VIEW intent, so
     * the system chooses the app that opens it outside this activity.
     */
    private void startNewBrowserActivity(String url) {
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, url);
        Uri u = Uri.parse(processUrl);
        Intent intend = new Intent(Intent.ACTION_VIEW, u);
        startActivity(intend);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // An empty result array counts as denied, and then no lookup starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), this);
                }
                break;
            // Codes not handled here are passed up to BaseActivity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLocationSuccess(AreaEntity areaEntity) {

        // A located area reloads the page with its layer. It then gets isLast set to false before
        // being passed to changAllUI.
        mWebView.loadUrl(url + areaEntity.getLayer());
        areaEntity.setIsLast(false);
        ChangeAllArea.changAllUI(areaEntity);

    }

    /**
     * Location failures are ignored, so the page loaded in initWeb stays as it is.
     */
    @Override
    public void onLocationError(String errorInfo) {

    }

    /**
     * Creates a new window on every open. The true argument makes it focusable, so it takes
     * touches and key events while it is shown.
     */
    private void initPop() {
        downPop = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        downPop.setBackgroundDrawable(new BitmapDrawable());
        // setFocusable and setOutsideTouchable are called after showing, so update() is needed on
        // the following lines to apply them to the visible window.
        downPop.showAsDropDown(iv_more);
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        downPop.update();
    }

    private void setUpTitle() {
        // Each item gets an icon resource, a label and the flag false; the order matches the R.id
        // cases handled in onClick.
        yun_login.setContent(R.mipmap.chci_zhongduan, "云终端接入", false);
        agent.setContent(R.mipmap.agent, "服务商", false);
        myCard.setContent(R.mipmap.my_card, "我的名片", false);
        scan.setContent(R.mipmap.info_scan, "扫一扫", false);
        add_friend.setContent(R.mipmap.info_add_friend, "添加好友", false);
        add_hudie.setContent(R.mipmap.info_add_fly, "添加蝴蝶", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's history. Only when no page is left does the key
        // go to super, which gives the default back behaviour.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * JS拨打电话
     */
    @JavascriptInterface
    public void telephone(final String telephoneNum) {
        // The WebView calls bridge methods off the main thread, so starting the activity is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user must
                // press call. Uri.fromParts builds a "tel" URI that encodes the given string.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", telephoneNum, null));// 打开拨号界面并填入传入的电话号码
                startActivity(intent);
            }
        });
    }


}
