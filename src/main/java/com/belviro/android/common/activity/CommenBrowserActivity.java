/*
 * Shows a web page described by a ShareUrlModel passed under the intent extra "model", with a
 * title bar, a loading progress bar and a failure panel that retries on tap. Links on the same
 * host as the model URL stay in this WebView, and every other link goes out through an ACTION_VIEW
 * intent. Page scripts reach showBigPic and goToPlat through the "andriodFun" bridge. The share
 * button hands the model to ShareTools, and this activity implements the ShareOperationInterface
 * methods process, processMore and processSms. Sharing to "HMCOUDY" needs a login first, and
 * request code 2 carries the model through login into ShareToChooseActivity.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.ShareTools.ShareUrlModel;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.news.activity.ReleaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公共webView
 *
 */
public class CommenBrowserActivity extends Activity implements View.OnClickListener, PlatformActionListener, ShareOperationInterface {

	private WebView webView;

	/**
	 * Kept so the back key and hideCustomView can check for and leave the full-screen video view
	 * that this client manages.
	 */
	private VideoWebChromeClient xwebchromeclient;
	private FrameLayout video_fullView;// 全屏时视频加载view

	private RelativeLayout back;
	private ImageView publish;
	private ProgressBar progressBar;// 网页加载进度条
	/**
	 * Read once in initData. Its URL is both the page that is loaded and the host that link
	 * routing compares against.
	 */
	private ShareUrlModel model;
	private RelativeLayout rl_load_fail;
	private TextView topTitle;

	private PictureViewerUtils pictureViewerUtils;
	/**
	 * initViews must run before initListners and initData because both use the views it finds.
	 * pictureViewerUtils is set before any bridge callback runs, because runOnUiThread from
	 * another thread only queues work behind this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initViews();
		initListners();
		initData();
		pictureViewerUtils = new PictureViewerUtils(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results count. For request 2, the login result carries the "transferObj"
		// extra, which is forwarded so the share can continue.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 1) {
				Intent intent = new Intent(this, ReleaseActivity.class);
				startActivity(intent);
			}else if (requestCode == 2){
				// 登录返回标志
				Intent intent = new Intent(this, ShareToChooseActivity.class);
				intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
				startActivity(intent);

			}
		}
	}

	private void initViews() {
		video_fullView = findViewById(R.id.video_fullView);

		back = findViewById(R.id.back);
		publish = findViewById(R.id.publish_news);
		webView = findViewById(R.id.news_detail_webView);
		progressBar = findViewById(R.id.dialog_progress);
		rl_load_fail = findViewById(R.id.rl_loading_failue);
		topTitle = findViewById(R.id.news_top_tips);
	}

	private void initListners() {
		back.setOnClickListener(this);
		publish.setOnClickListener(this);
		rl_load_fail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.back) {
			finish();

		} else if (i == R.id.publish_news) {
			// Passes this activity as the context, the share listener and the share-operation
			// handler, together with the model that initData loaded.
			ShareTools.share(this, webView, this, model);

		} else if (i == R.id.rl_loading_failue) {
			// A retry must show the progress bar again. onPageFinished only makes the WebView
			// visible again while the bar is shown, and the WebView may still be GONE after
			// onReceivedError.
			rl_load_fail.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			webView.reload();
		}
	}

		private void initData() {
		// The launching intent must carry a ShareUrlModel under "model". Its title fills the
		// header, and its URL is loaded at the end of this method.
		model = (ShareUrlModel) getIntent().getSerializableExtra("model");

		topTitle.setText(model.getTitle());

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);// 不使用内置缩放控件
		webSettings.setUseWideViewPort(true);// 是content适配手机屏幕
		webSettings.setLoadWithOverviewMode(true);// 以概览模式加载页面
		webSettings.setSaveFormData(true);// 保存表单数据
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);//允许多窗口开启
		// JavaScript is enabled above, so page scripts can call the @JavascriptInterface methods
		// of this activity under the name "andriodFun".
		webView.addJavascriptInterface(this, "andriodFun");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// webview中滚动条滚动方式

		xwebchromeclient = new VideoWebChromeClient(this, video_fullView,webView);
		webView.setWebChromeClient(xwebchromeclient);

		// webclient 同站链接在本页打开，其他站点链接交给系统浏览器
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				String originHost = Uri.parse(model.getUrl()).getHost();
				// Hosts are compared ignoring case, so "News.Site" matches "news.site". A URL
				// without a host, such as a mailto: link, falls through to the external intent.
				if (target.getHost() != null && target.getHost().equalsIgnoreCase(originHost)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException e) {
						// When no app handles the link, it is only logged and the current page
						// stays as it is.
						e.printStackTrace();
					}
				}
				// Returning true stops the WebView from loading anything on its own. Same-host
				// pages load only through the explicit loadUrl above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);// 显示进度条
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 进度条结束
				if (progressBar.isShown()) {// 在加载中
					progressBar.setVisibility(View.GONE);// 结束加载布局
					webView.setVisibility(View.VISIBLE);// 显示数据
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Swaps the page for the failure panel. Tapping the panel goes through onClick,
				// which reloads.
				view.clearView(); //清净
				webView.setVisibility(View.GONE);// 结束加载布局
				progressBar.setVisibility(View.GONE);// 结束加载布局
				rl_load_fail.setVisibility(View.VISIBLE);
			}

		});

		webView.loadUrl(model.getUrl());// 加载链接
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

		throwable.printStackTrace();

		String expName = throwable.getClass().getSimpleName();

		Toast.makeText(this, expName, Toast.LENGTH_LONG).show();

		// The exception is matched by its simple class name. For the three WeChat cases, message 1
		// goes to mHandler, which shows the not-installed toast on the main thread.
		if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)
				|| "WechatFavoriteNotSupportedException".equals(expName)) {
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);

		}

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@JavascriptInterface
	public void showBigPic(final String jsonObject) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Gson gson = new Gson();
				ShowPicObj showPicObj = gson.fromJson(jsonObject,ShowPicObj.class);
				if (showPicObj.urls != null) {
					List<PhotoEntity> lists = new ArrayList<>();

					for (int i = 0; i < showPicObj.urls.length; i++) {
						PhotoEntity photoEntity = new PhotoEntity();

						photoEntity.setIsReal("YES");
						photoEntity.setNetUrl(showPicObj.urls[i]);

						// Titles pair with URLs by position. With 3 URLs and 2 titles, the third
						// photo gets no title.
						if (showPicObj.titles != null && showPicObj.titles.length > i) {
							photoEntity.setTitle(showPicObj.titles[i]);
						}

						lists.add(photoEntity);
					}

					pictureViewerUtils.showPv(showPicObj.index, lists, webView);

				}
			}
		});

	}

	@JavascriptInterface
	public void goToPlat(final String platform) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PlatFormChange.changePlatForm(CommenBrowserActivity.this, platform);
			}
		});

	}

	@Override
	public void process(String platFormName, Object transferObj) {

		if("HMCOUDY".equals(platFormName)) {
			if(!NewApplication.instance.isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("transferObj", (ShareUrlModel)transferObj);
				startActivityForResult(intent, 2);

			}else {
				// 已登录直接跳转
				Intent intent = new Intent(this, ShareToChooseActivity.class);
				intent.putExtra("transferObj", (ShareUrlModel)transferObj);
				startActivity(intent);
			}

		}else {
			ShareTools.ShareUrlModel shareModel = (ShareUrlModel)transferObj;
			ShareTools.shareURL(platFormName, shareModel, this);
		}
	}

	@Override
	public void processMore(String platFormName, Object transferObj) {
		// Uses the string form of transferObj as the text for the system share sheet.
		ShareTools.shareSystem(this, transferObj.toString());
	}

	@Override
	public void processSms(String platFormName, Object transferObj) {
		ShareTools.shareSms(this, transferObj.toString());
	}

	public boolean inCustomView() {
		// True while the chrome client holds a custom view, which is a full-screen video.
		return ( xwebchromeclient.getxCustomView()!= null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();

		webView.onResume();
		webView.resumeTimers();

		// A requested landscape orientation is kept. Any other orientation is forced to portrait
		// on every resume.
		if ( getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		webView.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
		// call resumeTimers.
		webView.pauseTimers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		video_fullView.removeAllViews();
		// Stops loading and detaches both clients before destroy, so no late callbacks reach a
		// destroyed activity.
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first leaves full-screen video and consumes the key. Otherwise it finishes, and
			// it still returns false so default handling also runs.
			if (inCustomView() ) {
				hideCustomView();
				return true;
			}else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Messages with this what hide the page and progress bar, show the failure panel and pause
	 * WebView timers. Messages with what 1 show the WeChat not-installed toast.
	 */
	private final int TIMEOUT_ERROR = 9527;
	/**
	 * Created during construction on the main thread, so handleMessage runs there even when
	 * onError is called from another thread.
	 */
	private Handler mHandler = new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == TIMEOUT_ERROR) {
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				rl_load_fail.setVisibility(View.VISIBLE);
				webView.pauseTimers();
			}
			if(msg.what == 1){
				Toast.makeText(CommenBrowserActivity.this, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * The Gson target for showBigPic. Its field names must match the JSON keys "index", "urls" and
	 * "titles", because Gson fills private fields by reflection.
	 */
	class ShowPicObj {
		private int index;
		private String[] urls;
		private String[] titles;
	}
}
