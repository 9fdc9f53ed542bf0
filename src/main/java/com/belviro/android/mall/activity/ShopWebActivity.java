/*
 * Shows a store page in the base class's web view and connects that page to native screens.
 * initViews reads a store id or user name from the intent, places the web view in shopLl, installs
 * a WebViewClient that turns phone links, login pages (when not logged in) and product links into
 * native actions, then loads the store URL. The @JavascriptInterface methods let the page go back,
 * share, contact the store and open a map, each hopping to the UI thread first. When login returns
 * RESULT_OK, onActivityResult reloads the current page.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopWebActivity extends BaseWebViewActivity {

    /**
     * Request code for LoginActivity, matched again in onActivityResult.
     */
    public static final int LOGIN = 100;

    /**
     * Store page prefix keyed by user name, used only when no storeId was passed; the user name is
     * appended directly.
     */
    public static String url = "https://www.mall.example/wapStore/enterStoreByUserName?appType=hmapp&userName=";
    /**
     * Store page prefix keyed by store id; initViews appends the id and an appType query.
     */
    public static String shopUrl = "https://www.mall.example/wapStore/enterStore/";

    private String userName;
    private String storeId;

    @BindView(R.id.shop_ll)
    LinearLayout shopLl;

    public static void start(Context context, String userName) {
        Intent intent = new Intent(context, ShopWebActivity.class);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Opens the store by id; initViews prefers storeId over userName whenever it is present.
     */
    public static void start(Context context, String storeId, int type) {
        Intent intent = new Intent(context, ShopWebActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        userName = getIntent().getStringExtra("userName");
        storeId = getIntent().getStringExtra("storeId");
        // mWebView comes from the base class and is attached here before any URL is loaded.
        shopLl.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each native branch returns true, which stops the WebView from loading that URL
                // itself.
                if (url.startsWith("tel:")) {
                    // Hands tel: links to whatever app handles ACTION_VIEW for them, such as a
                    // dialer.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!NewApplication.instance.isLogin() && (url.startsWith("http://sso.portal.example/login.do") || url.startsWith("https://sso.mall.example/login.do"))) {
                    Intent intent = new Intent(ShopWebActivity.this, LoginActivity.class);
                    // The result comes back through onActivityResult under LOGIN.
                    startActivityForResult(intent, LOGIN);
                    return true;
                } else if (url.contains("cn.mall.example/p")) {
                    // The id is the last path segment up to its last '.', if it has one, so
                    // ".../p/123.html" gives "123".
                    int idStart = url.lastIndexOf("/") + 1;
                    // If the last '.' comes before the last '/', as in ".../p/123" where the only
                    // dot is in the host, idEnd is below idStart and the id runs to the end,
                    // giving "123".
                    int idEnd = url.lastIndexOf(".");
                    String productId = url.substring(idStart, idEnd >= idStart ? idEnd : url.length());
                    commodityDetails(productId);
                    return true;
                } else {
                    // The default WebViewClient returns false, so every other URL loads inside
                    // this web view.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // A store id takes priority; only without one is the user name used. Both paths pass the
        // URL through UrlTools.appendTicket before loading.
        if (storeId == null) {
            String storeUrl = url + userName;
            storeUrl = UrlTools.appendTicket(storeUrl);
            mWebView.loadUrl(storeUrl);
        } else {
            String storeUrl = shopUrl + storeId + "?appType=hmapp";
            storeUrl = UrlTools.appendTicket(storeUrl);
            mWebView.loadUrl(storeUrl);
        }
    }

    @JavascriptInterface
    public void storeBack() {
        // Bridge methods are called on a WebView thread, not the main thread, so UI work is posted
        // with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webGoBack();
            }
        });
    }

    @JavascriptInterface
    public void storeShare(final String title, final String url, final String picUrl, final String label) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The label gets a fixed text prefix and the share is tagged as type "STORE".
                ShareTools.ShareUrlModel model = new ShareTools.ShareUrlModel(title, url, picUrl, "主营:" + label, "STORE", "share");
                NewShareTools.newInstance(model, ShopWebActivity.this, ShopWebActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void contactStore(final String storeUserId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactSellerUtils.contactSller(ShopWebActivity.this, storeUserId);
            }
        });
    }

    @JavascriptInterface
    public void storeMap(final double longitude, final double latitude, final String address) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ShopWebActivity.this, ShowLocationActivity.class);
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                intent.putExtra("title", address);
                startActivity(intent);
            }
        });
    }

    private void commodityDetails(String productId) {
        // Looks up the product by the id taken from the link, then opens GoodsDetailActivity with
        // the result.
        String url = MyApplication.MALL_HOST + "/v3/product/getProduct?productId=" + productId;
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                // A network failure only shows a generic toast; no screen is opened.
                ToastTools.show(ShopWebActivity.this);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    // A state of 0 means success; any other state shows the server's stateInfo
                    // text instead.
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        if (resInfo == null) {
                            ToastTools.show(ShopWebActivity.this);
                            return;
                        }
                        String categoryLayer = resInfo.optString("categoryLayer");
                        // These ids come from the response, not from the parsed URL; optInt yields
                        // 0 when a field is missing or not a number.
                        int productId = resInfo.optInt("productId");
                        int storeId = resInfo.optInt("storeId");

                        ProductInfo proInfo = new ProductInfo();
                        proInfo.setProductId(productId);
                        proInfo.setStoreId(storeId);
                        proInfo.setCategoryLayer(categoryLayer);
                        Intent intent = new Intent(ShopWebActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("productInfo", proInfo);
                        startActivity(intent);
                    } else {
                        String stateInfo = jsonObject.optString("stateInfo");
                        ToastTools.show(ShopWebActivity.this, stateInfo);
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON ends here and shows the generic toast.
                    e.printStackTrace();
                    ToastTools.show(ShopWebActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == LOGIN) {
            // Reloads the page that was showing when login began, passing its URL through
            // appendTicket again.
            String url = mWebView.getUrl();
            url = UrlTools.appendTicket(url);
            mWebView.loadUrl(url);
        }
    }
}
