/*
 * Shows a news item's comment page in a WebView and lets the user post top-level comments or
 * replies from a native text box under it. initViews binds views and listeners, then initDatas
 * reads the intent extras, builds the page URL and wires the WebView clients. The page calls back
 * into publishComment and praiseComment through the "webJs" interface, and its prompt() calls go
 * to JSBridge. The send button calls page JavaScript functions, using the reply state that
 * publishComment stored in currentCommentId and currentStateComment. The keyboard and delete-key
 * handlers also read and reset that same state.
 */
package com.belviro.android.news.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.ImageHintEdittext;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.view.ScrollWebView;

public class NewsCommentActivity extends BaseWebViewActivity implements View.OnClickListener {

	private FrameLayout video_fullView;// 全屏时视频加载view
	private VideoWebChromeClient xwebchromeclient;

	private ScrollWebView webView;
	private String  type;//新闻的类型
	private String  infoId;//新闻id
	private String  commitId;//评论的某一条
	private String  infoPic;//图片的url
	private String  infoTit;//新闻标题
	
	private String tableName;
	
	private String currentCommenttITLE;

	/**
	 * infoId, type, the login ticket and an optional comment id are appended to this base in
	 * initDatas.
	 */
	private String baseUrl = MyApplication.INFO_DETAIL+"/phone/toMoreComment.vhtm?infoId=";
	private RelativeLayout back;
	private ImageView publish;

	private ProgressBar progressBar;
	private RelativeLayout rl_load_fail;

	/**
	 * Set in initViews and cleared in onDestroy only while it still points at the instance being
	 * destroyed, so an older instance's teardown never clears a newer one.
	 */
	public static NewsCommentActivity newsCommentActivity;

	private String detailUrl;

	private ImageHintEdittext edit_comment;
	private RelativeLayout rl_comment;
	private Button publish_comment;

	// ***********要回复用到的变量
	private long currentCommentId = -1; // 当前要回复的评论的id
	/**
	 * Chooses which page function sends the reply: true calls answerComment, false calls
	 * answerCommentHuifuTohuifu.
	 */
	private boolean currentStateComment = false;// 当前要回复的评论的状态

	@Override
	public int getLayoutId() {
		return R.layout.activity_news_comment;
	}

	@Override
	protected void initViews() {
		newsCommentActivity = this;
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);

		back = (RelativeLayout) findViewById(R.id.back);
		publish = (ImageView) findViewById(R.id.publish_news);
		publish.setVisibility(View.GONE);
		webView = (ScrollWebView) findViewById(R.id.news_detail_webView);
		progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
		rl_load_fail = (RelativeLayout) findViewById(R.id.rl_loading_failue);
		TextView tv = (TextView)findViewById(R.id.news_top_tips);
		tv.setText("评论");
		
		edit_comment = (ImageHintEdittext)findViewById(R.id.edit_comment);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		publish_comment = (Button) findViewById(R.id.publish_comment);
		
		initListners();
		addListnerToEt();
	}

	/**
	 * 给评论内容添加监听事件
	 */
	private void addListnerToEt() {
		// Emoji filtering runs first, then input is capped at 120 characters.
		InputFilter[] filters = { EmojiFilters.getFilters(this), new InputFilter.LengthFilter(120) };
		edit_comment.setFilters(filters);
		edit_comment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit_comment.setHint("");
				// Returning false lets the EditText still take the touch, so it gains focus and
				// places the cursor.
				return false;
			}
		});
		edit_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus swaps the comment bar for the send button; losing it swaps them
				// back and hides the keyboard.
				if (hasFocus) {
					rl_comment.setVisibility(View.GONE);
					publish_comment.setVisibility(View.VISIBLE);
					
				} else {
					rl_comment.setVisibility(View.VISIBLE);
					publish_comment.setVisibility(View.GONE);
					// ---隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0); // 强制隐藏键盘
				}
			}
		});
		edit_comment.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text greys the send button and makes it unclickable; any text re-enables
				// it.
				if (TextUtils.isEmpty(s)) {
					publish_comment.setTextColor(getResources().getColor(R.color.send_comment));
					publish_comment.setClickable(false);
				}else{
					publish_comment.setTextColor(getResources().getColor(R.color.bg_black));
					publish_comment.setClickable(true);
				}
			}
		});
		
		edit_comment.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// In reply mode, pressing delete while the text ends at its first colon clears the
				// whole "回复  name:" prefix at once and leaves reply mode. For example, "回复  A:"
				// has its colon at index 5 with length 6, so it is cleared and the key is consumed
				// by returning true.
				if(keyCode == KeyEvent.KEYCODE_DEL  
		        && event.getAction() == KeyEvent.ACTION_DOWN ) {  
					if(currentCommentId != -1){   //distinguish reply one comments 
						String comment = edit_comment.getText().toString();
						int ind = comment.indexOf(":");
						if(ind == comment.length()-1){
							edit_comment.setText("");
							currentCommentId = -1;
							return true;
						}
					}else{
						return false;
					}
		        }  
				return false;
			}
		});
	}

	public void KeyBoardCancle() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	private void initListners() {
		back.setOnClickListener(this);
		publish.setOnClickListener(this);
		rl_load_fail.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		publish_comment.setOnClickListener(this);
	}

	/**
	 * 转义文本，使其可放入js的单引号字符串中
	 */
	private static String escapeJs(String text) {
		// Backslashes are doubled first so that the backslashes added by the later replacements
		// are not doubled again; for example, a'b becomes a\'b.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 判断链接是否属于新闻详情站点
	 */
	private static boolean isInfoDetailUrl(String url) {
		// Only http or https links whose host matches the host of MyApplication.INFO_DETAIL,
		// ignoring case, count; the port and path are not compared.
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = Uri.parse(String.valueOf(MyApplication.INFO_DETAIL)).getHost();
		return host != null && host.equalsIgnoreCase(target.getHost());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.publish_comment:
			// 获取用户评论内容等条件后，授权，发表评论
			if (!NewApplication.instance.isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}else{
				String comment = edit_comment.getText().toString();
				if (TextUtils.isEmpty(comment)) {
					ToastTools.show(this, "评论内容不能为空");
					return;
				}
				// A top-level comment must have at least 5 characters and must fail
				// StringUtils.isSameWord before it is sent to the page with the login ticket.
				if(currentCommentId == -1){
					if(comment.length()<5){
						ToastTools.show(this, "评论内容不能少于五个字");
						return;
					}else if(StringUtils.isSameWord(comment)){
						ToastTools.show(this, "回复内容不允许相同字");
						return;
					} else {
						webView.loadUrl("javascript:addDetailComment('"+escapeJs(comment)+"','"+NewApplication.instance.getTicketKey()+"')");
					}
				}else{
					// The reply body is everything after the first colon, so "回复  A:hello world"
					// gives "hello world". A text ending in the colon has an empty body and is
					// rejected.
					int ind = comment.indexOf(":");
					if(ind == comment.length()-1){
						ToastTools.show(this, "回复内容不能为空");
						return;
					}else{
						int end = comment.length()-1;
						String tempComment = comment.substring(ind+1, end+1);
					
						if (tempComment != null && tempComment.length() < 5) {
							ToastTools.show(this, "回复内容不能少于五个字");
							return;
						}else if(StringUtils.isSameWord(tempComment)){
							ToastTools.show(this, "回复内容不允许相同字");
							return;
						} else {
							//回复某一条评论
							if(currentStateComment){
								webView.loadUrl("javascript:answerComment('"+tableName+"','"+escapeJs(tempComment)+"','"+currentCommentId+"','"+infoId+"','"+NewApplication.instance.getTicketKey()+"')");
								currentCommentId = -1;
							} else {
								//回复评论的评论;
								webView.loadUrl("javascript:answerCommentHuifuTohuifu('"+tableName+"','"+escapeJs(tempComment)+"','"+currentCommentId+"','"+infoId+"','"+NewApplication.instance.getTicketKey()+"')");
								currentCommentId = -1;
							}
						}
					}
				}
				// Reached only after a send. Clearing focus triggers the focus listener, which
				// hides the keyboard and shows the comment bar again; clearing the text disables
				// the send button.
				edit_comment.clearFocus();
				edit_comment.setText("");
			}
			break;
		case R.id.rl_comment:
			//对新闻资源进行评论；
			Intent intent = new Intent(this, NewsDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("type", type + "");
			intent.putExtra("infoId", infoId + "");
			intent.putExtra("imgUrl", infoPic);
			intent.putExtra("newsTitle", infoTit);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_loading_failue:
			// Retry hides the failure panel, shows the spinner and reloads the current page.
			rl_load_fail.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			webView.reload();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initDatas() {
		// Stays empty without a login or ticket, so the URL then ends with a bare "&".
		String ssoidStr = "";
		if (NewApplication.instance.isLogin()&&(NewApplication.instance.getTicketKey() != null)) {
			 ssoidStr = "SSOID="+NewApplication.instance.getTicketKey();
		}
		Intent intent = getIntent();
		infoId = intent.getStringExtra("infoId");
		type = intent.getStringExtra("type");
		commitId = intent.getStringExtra("commitId");
		infoPic = intent.getStringExtra("imgUrl");
		infoTit = intent.getStringExtra("newsTitle");
		
		// Must run after type is read from the intent, since the table name is derived from it.
		tableName = changeTypeToTableName();

		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setSupportMultipleWindows(true);
		// Exposes this activity to page script as "webJs"; only methods marked
		// @JavascriptInterface can be called this way.
		webView.addJavascriptInterface(this, "webJs");
		xwebchromeclient = new VideoWebChromeClient(this, video_fullView, webView);
		webView.setWebChromeClient(xwebchromeclient);
		mWebSettings.setJavaScriptEnabled(true);

		// The page's prompt() calls go to JSBridge through the video client, which stays the only
		// chrome client, so an embedded video's full-screen view still shows.
		webView.setWebChromeClient(xwebchromeclient = new VideoWebChromeClient(this, video_fullView, webView) {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				result.confirm(JSBridge.callJava(view, message));
				return true;
			}
		});
		// Links on the news detail host load in place; any other link is handed to an external
		// app, and is dropped silently if no app can open it. Returning true in both cases stops
		// the WebView from loading the link itself.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isInfoDetailUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// 没有可以打开该链接的应用
					}
				}
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);

			}

			// The WebView is shown only if the spinner is still up, so a page that errored stays
			// hidden behind the failure panel.
			public void onPageFinished(WebView view, String url) {
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.clearView();
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				rl_load_fail.setVisibility(View.VISIBLE);
			}
		});
		
		webView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Fires when the visible bottom edge reaches the scaled content height, whole pixels.
				// E.g. content height 1000 × scale 2.0 = 2000, view height 800 and scrollY 1200 give
				// 0, so the page is asked for more comments.
				if (Math.floor(webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + webView.getScrollY()) <= 0) {
					webView.loadUrl("javascript:morePhoneComment()");
				}
			}
		});

		// For example, infoId 12, type 3 and ticket T give base + "12&type=3&SSOID=T", followed by
		// "&cmtId=" and commitId when that extra is present.
		detailUrl = baseUrl + infoId + "&type=" + type + "&"+ssoidStr;
		if(commitId != null){
			detailUrl += "&cmtId="+commitId;
		}
		webView.loadUrl(detailUrl);
		// Registers BridgeImpl under the name "bridge" for the prompt() calls that the chrome
		// client forwards to JSBridge.callJava.
		JSBridge.register("bridge", BridgeImpl.class);
	}

	
	/**
	 * 支持在网页上点击回复页面对某条内容进行回复;
	 * 需要他们将当前该条评论的id返回；
	 */

	@JavascriptInterface
	public void publishComment(long cid, boolean isReplyComment, String replyName){
		// Page script calls this off the UI thread, so the view changes are posted with
		// runOnUiThread. With cid -1, only the editor is focused and the keyboard toggled; any
		// other id adds the reply prefix and puts the cursor after it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				currentStateComment = isReplyComment;
				currentCommentId = cid;
				edit_comment.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				if(cid != -1 ){
					edit_comment.setText("回复  " + replyName+":");
					String text = edit_comment.getText().toString();
					edit_comment.setSelection(text.length());
				}
			}
		});
	}
	
	/**
	 * 转换新闻类型为表名
	 */
	private String changeTypeToTableName() {
		// Maps type "1" to "6" to fixed table names; any other value, including null, gives an
		// empty string.
		String name = "";
		if("1".equals(type)){
			name = "jqxw";
		}	
		if("2".equals(type)){
			name = "lxlt";
		}
		if("3".equals(type)){
			name = "jtxy";
		}
		if("4".equals(type)){
			name = "mlmh";
		}	
		if("5".equals(type)){
			name = "hmjj";
		}
		if("6".equals(type)){
			name = "bdsh";
		}	
		return name;
	}
	
	/**
	 * 用户点击赞时，根据是否弹该评论已被点过；
	 */
	@JavascriptInterface
	public void praiseComment(final int isPraise){
		// A value of 0 shows an "already praised" toast; every other value does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isPraise == 0){
					ToastTools.show(NewsCommentActivity.this, "你已经赞过了");
				} 
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (newsCommentActivity == this) {
			newsCommentActivity = null;
		}
		super.onDestroy();
	}



}
