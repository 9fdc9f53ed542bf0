/*
 * Shows a product's detail page in a WebView, loading the product content path plus the pid from
 * the fragment arguments. initViews inflates the layout; initData, which the base class calls
 * after the activity is created, configures the WebView, passes link taps to UrlUtils and loads
 * the page. Page script can call showBigPic through the JavaScript bridge to open the host
 * activity's picture viewer. Load errors and the timeout message swap the WebView for a failure
 * layout.
 */
package com.belviro.android.mall.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.UrlUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.news.entity.ShowPicObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 供货详情界面
 */
public class GoodsDetailFragment extends GoodsBaseFragment {

	private String pid;
	
	private WebView goodsDetailWebView;
	private String goodsDetailUrl = MyApplication.MALL_PRODUCT_DETAIL_HOST + "/product/content";
	private ProgressBar progressBar;

	private RelativeLayout rl_load_fail;
	private  Timer mTimer;

	private TimerTask mTimerTask;
	
	private int progressNum;
	
	private final int TIMEOUT_ERROR = 9527;
	/**
	 * On the timeout message it hides the page and the progress bar, shows the failure layout and
	 * pauses WebView timers.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIMEOUT_ERROR:
				progressBar.setVisibility(View.GONE);
				goodsDetailWebView.setVisibility(View.GONE);
				rl_load_fail.setVisibility(View.VISIBLE);
				goodsDetailWebView.pauseTimers();
			default:
				break;
			}
		}
	};	
	
	@Override
	public View initViews() {

		View goodsDetailView = View.inflate(getActivity(), R.layout.fragment_goods_detal, null);
		goodsDetailWebView = (WebView) goodsDetailView.findViewById(R.id.goods_detail_webView);
		progressBar = (ProgressBar) goodsDetailView.findViewById(R.id.dialog_progress);
		rl_load_fail = (RelativeLayout) goodsDetailView.findViewById(R.id.rl_loading_failue);
		
		return goodsDetailView;
	}
	
	@Override
	public void initData() {
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments pid stays null and the URL ends in "/null".
			pid = bundle.getString("pid");
		}
		// The path is rebuilt from the base each time, so repeated calls give the same URL.
		goodsDetailUrl = MyApplication.MALL_PRODUCT_DETAIL_HOST + "/product/content" + "/" + pid;
		WebSettings settings = goodsDetailWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		if (Build.VERSION.SDK_INT >= 21) {
			// Compatibility mode lets an HTTPS page load some HTTP content on API 21 and later,
			// relaxing the stricter default there.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// Page script reaches this fragment as andriodFun, and only methods marked
		// @JavascriptInterface, here showBigPic, can be called from it.
		goodsDetailWebView.addJavascriptInterface(this, "andriodFun");
		goodsDetailWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		goodsDetailWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {


				boolean checkIsHmUrl = UrlUtils.checkIsHmUrl(url, getActivity());		
				if (!checkIsHmUrl) {
					view.loadUrl(url);
				}
				// Returning true means the WebView never navigates on its own; a URL is loaded
				// here only when UrlUtils.checkIsHmUrl returns false.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				// mTimer may be null, so the cancel is guarded.
				if(mTimer!=null){
		        	mTimer.cancel();
		        	mTimer.purge();
		        }				
				
			}
			
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	// Clears the failed content before switching to the failure layout.
            	view.clearView();
            	
		        goodsDetailWebView.setVisibility(View.GONE);
		        progressBar.setVisibility(View.GONE);
		        rl_load_fail.setVisibility(View.VISIBLE);
            }			
			
		});
		
		goodsDetailWebView.loadUrl(goodsDetailUrl);
	}
	
	/**
	 * js调用显示大图
	 * 
	 * @param jsonObject
	 */
	@JavascriptInterface
	public void showBigPic(final String jsonObject) {
		// Bridge calls arrive off the main thread, so the work, including getUrl, is posted to the
		// UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The call is ignored unless the WebView is currently on the product detail host.
				if (!isDetailPage(goodsDetailWebView.getUrl())) {
					return;
				}
				Gson gson = new Gson();
				ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
				String[] urls = showPicObj.getUrls();
				if (urls != null) {
					List<PhotoEntity> lists = new ArrayList<PhotoEntity>();
					// Each URL becomes a PhotoEntity marked real, and the viewer opens at the
					// index given in the JSON; a null urls array opens nothing.
					for (int i = 0; i < urls.length; i++) {
						PhotoEntity photoEntity = new PhotoEntity();
						photoEntity.setIsReal("YES");
						photoEntity.setNetUrl(urls[i]);
						lists.add(photoEntity);
					}					
					((GoodsDetailActivity) getActivity()).pictureViewerUtils.showPv(showPicObj.getIndex(), lists, goodsDetailWebView);
				}
			}
		});
	}

	/**
	 * Compares hosts only, ignoring letter case, so a detail URL whose host differs only in case
	 * still passes; a null URL or a URL with no host gives false.
	 */
	private boolean isDetailPage(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String detailHost = Uri.parse(MyApplication.MALL_PRODUCT_DETAIL_HOST).getHost();
		return host != null && host.equalsIgnoreCase(detailHost);
	}
}
