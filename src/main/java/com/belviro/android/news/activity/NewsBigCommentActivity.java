/*
 * Shows all comments for one news item in a WebView page, and lets the user post a top-level
 * comment or a reply through JavaScript functions in that page. initDatas builds the page URL from
 * the intent's infoId, type and optional commitId plus the login ticket. It also registers this
 * activity as the webJs bridge and asks for more comments when the view is scrolled to the bottom.
 * When the page calls publishComment, the chosen comment id goes into currentCommentId and the
 * input is prefilled with a reply prefix. onClick then validates the text and calls
 * addDetailComment, answerComment or answerCommentHuifuTohuifu, depending on that id and
 * currentStateComment.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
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
import com.google.gson.Gson;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.VideoWebChromeClient;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.ImageHintEdittext;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.view.ScrollWebView;
import com.belviro.android.news.view.ScrollWebView.ScrollInterface;

public class NewsBigCommentActivity extends BaseWebViewActivity implements OnClickListener {
	

	/**
	 * Set in initViews. onDestroy clears it only if it still points to the instance being
	 * destroyed, so a newer instance is not wiped out.
	 */
	public static NewsBigCommentActivity newsCommentActivity;

	private FrameLayout video_fullView;
	
	private ImageView back;
	private ScrollWebView webView;
	private ProgressBar progressBar;
	private RelativeLayout rl_load_fail;
	private  String detailUrl;
	/**
	 * Prefix of the page URL. Its host also decides which tapped links stay inside the WebView.
	 */
	private String baseUrl="http://api.news.example/phone/toMoreComment.vhtm?infoId=";

	private String infoId;//新闻唯一标识id
	private String type;
	private String commitId;
	private String infoPic;
	private String infoTit;
	/**
	 * Derived from type in initDatas. It is an empty string when type is not "1" to "6".
	 */
	private String tableName;
	private ImageHintEdittext edit_comment;
	private RelativeLayout rl_comment;
	private Button publish_comment;
	private String currentCommenttITLE;
	//视频类处理
	private VideoWebChromeClient xwebchromeclient;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_news_big_comment;
	}

	@Override
	protected void initViews() {
		newsCommentActivity = this;
		video_fullView = findViewById(R.id.video_fullView);
		back  = findViewById(R.id.iv_back);
		webView = findViewById(R.id.news_detail_webView);
		progressBar = findViewById(R.id.dialog_progress);
		rl_load_fail = findViewById(R.id.rl_loading_failue);
		((TextView)findViewById(R.id.tv_title)).setText("全部评论");
		edit_comment = findViewById(R.id.edit_comment);
		rl_comment = findViewById(R.id.rl_comment);
		publish_comment = findViewById(R.id.publish_comment);
		initListners();
		addListnerToEt();
		
	}

	private long currentCommentId = -1L;//记录当前点击评论的评论id
	/**
	 * Copied from the page's isReplyComment flag. It chooses between answerComment and
	 * answerCommentHuifuTohuifu when a reply is sent.
	 */
	private boolean currentStateComment = false;
	private void addListnerToEt() {
		// 过滤表情并限制输入的字符的长度
		InputFilter[] commentFilters = new InputFilter[] { EmojiFilters.getFilters(NewsBigCommentActivity.this), new InputFilter.LengthFilter(150) };
		// The filters also apply to the prefilled reply prefix, so the prefix counts toward the
		// 150-character limit.
		edit_comment.setFilters(commentFilters);
		
		// 触摸评论输入框时清除提示
		edit_comment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit_comment.setHint("");
				// Returning false lets the touch go on to normal handling, such as focus and
				// cursor placement.
				return false;
			}
		});
		/**
		 *评论的焦点改变时候 
		 */
		edit_comment.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {//获得焦点，显示发送按钮
					rl_comment.setVisibility(View.GONE);
					publish_comment.setVisibility(View.VISIBLE);
				} else {//失去焦点，隐藏键盘
					rl_comment.setVisibility(View.VISIBLE);
					publish_comment.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
				}
			}
		});
		edit_comment.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field greys out the send button and makes it unclickable.
				if (TextUtils.isEmpty(s)) {
					publish_comment.setTextColor(getResources().getColor(R.color.send_comment));
					publish_comment.setClickable(false);
				} else {
					publish_comment.setTextColor(getResources().getColor(R.color.bg_black));
					publish_comment.setClickable(true);
				}
			}
		});
		edit_comment.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On delete while replying, if the first colon is the last character, only the "回复
				// name:" prefix is left. The whole prefix is then removed at once, the field
				// returns to top-level mode, and the key is consumed.
				if(keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_DOWN){
					if(currentCommentId!=-1L){//确定不是主评论
						String content=edit_comment.getText().toString();
						int tempEtIndex=content.indexOf(":");
						if(tempEtIndex==content.length()-1){//只剩预输入的"回复  xxx:"
							//清空整段前缀
							edit_comment.setText("");
							currentCommentId=-1L;
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	public void KeyBoardCancle() {
		// 隐藏软键盘
		View view = getWindow().peekDecorView();
		// peekDecorView can return null before the window has a decor view; in that case nothing
		// is hidden.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	private void initListners(){
		back.setOnClickListener(this);
		rl_load_fail.setOnClickListener(this);
		rl_comment.setOnClickListener(this);//跳到大图
		publish_comment.setOnClickListener(this);	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_loading_failue:
			rl_load_fail.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			webView.reload();
			break;
			case R.id.rl_comment:
				// CLEAR_TOP together with SINGLE_TOP reuses an existing BigNewsDetailActivity in
				// the task instead of stacking a new one. This screen then finishes.
				Intent intent = new Intent(NewsBigCommentActivity.this,BigNewsDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type",type+"");//调到大图界面，根据type value分类型处理
				intent.putExtra("infoId",infoId+"");//大图界面处理业务类型
				intent.putExtra("imgUrl",infoPic);//文章图片
				intent.putExtra("newsTitle",infoTit);//文章标题
				startActivity(intent);
				finish();
				break;
			case R.id.publish_comment:
				//1.登陆
				if(!NewApplication.instance.isLogin()){
					//提示用户登陆
					Intent intent1=new Intent(NewsBigCommentActivity.this,LoginActivity.class);
					startActivity(intent1);
					return;
				}
				//2.对根评论处理逻辑
				String content=edit_comment.getText().toString();
				if(TextUtils.isEmpty(content)){
					ToastTools.show(this, "评论内容不能为空");
					return;
				}else{
					// A top-level comment needs at least 5 characters and must not be rejected by
					// StringUtils.isSameWord.
					if(currentCommentId==-1L){
						if(content.length()<5){
							ToastTools.show(this, "评论内容不能少于五个字");
							return;
						}else {
							//发表主评论
							if (StringUtils.isSameWord(content)) {
								ToastTools.show(this, "回复内容不允许相同字");
								return;
							} else {
								webView.loadUrl("javascript:addDetailComment('" + escapeJs(content) + "','" + NewApplication.instance.getTicketKey() + "')");
							}
						}
					}else{
						//执行回复的回复
						int tempEtIndex=content.indexOf(":");
						if(tempEtIndex==content.length()-1){
							ToastTools.show(this, "回复内容不能为空");
							return;
						}else{
							int tempEndIndex=content.length()-1;
							String tempEtcontent=content.substring(tempEtIndex+1, tempEndIndex+1);
							if(tempEtcontent!=null&&tempEtcontent.length()<5){
								ToastTools.show(this, "回复内容不能少于五个字");
								return;
							}else {
								if (StringUtils.isSameWord(tempEtcontent)) {
									ToastTools.show(this, "回复内容不允许相同字");
									return;
								} else {
									if (currentStateComment) {//1.PL界面回复评论
										webView.loadUrl("javascript:answerComment('" + tableName + "','" + escapeJs(tempEtcontent) + "','" + currentCommentId + "','" + escapeJs(String.valueOf(infoId)) + "','" + NewApplication.instance.getTicketKey() + "')");
										// Resetting the id returns the field to top-level mode
										// after a reply is sent.
										currentCommentId = -1L;
									} else {//2.点击回复的回复，转换为回复评论
										webView.loadUrl("javascript:answerCommentHuifuTohuifu('" + tableName + "','" + escapeJs(tempEtcontent) + "','" + currentCommentId + "','" + escapeJs(String.valueOf(infoId)) + "','" + NewApplication.instance.getTicketKey() + "')");
										currentCommentId = -1L;
									}
								}
							}
						}
					}
				}
				// Reached only after a send. Losing focus brings rl_comment back and hides the
				// keyboard through the focus listener.
				edit_comment.clearFocus();
				edit_comment.setText("");
				break;
			default:
				break;
		}	
	}

	// 转义反斜杠、单引号和换行，避免评论内容破坏js调用
	private static String escapeJs(String text) {
		// Backslashes are doubled first; otherwise the backslashes added for quotes and line
		// breaks would be doubled again.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	@Override
	protected void initDatas() {
		// Stays empty when logged out, so the URL then ends with a trailing "&".
		String ssoId = "";
		if (NewApplication.instance.isLogin() && NewApplication.instance.getTicketKey() != null) {
			ssoId = "SSOID=" + NewApplication.instance.getTicketKey();
		}
		Intent intent = getIntent();
		 infoId = intent.getStringExtra("infoId");
		 type = intent.getStringExtra("type");
		 commitId = intent.getStringExtra("commitId");
		 infoPic=intent.getStringExtra("imgUrl");
		 infoTit=intent.getStringExtra("newsTitle");
		// Must run after type is read from the intent.
		tableName=changeTypeToTableName();//获取表名称
		 WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(true);
		// Exposes the @JavascriptInterface methods below to the page under the name webJs.
		webView.addJavascriptInterface(NewsBigCommentActivity.this, "webJs");
		// This client is replaced further down by a subclass that also drives the progress bar;
		// only that later one stays attached.
		xwebchromeclient = new VideoWebChromeClient(NewsBigCommentActivity.this,video_fullView,webView);
		webView.setWebChromeClient(xwebchromeclient);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 同站链接在本页打开，其他站点链接交给系统浏览器
				String host = Uri.parse(url).getHost();
				// Every URL is handled here. A host matching baseUrl loads in place, any other
				// host opens in an external app, and the case where no app can open it is silently
				// ignored.
				if (host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost())) {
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
			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// After an error, the first page finish that happens while the bar is showing
				// makes the WebView visible again.
				if (progressBar.isShown()) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.clearView();// 清除错误页面
				// The WebView is hidden and rl_load_fail is shown; tapping it triggers a reload in
				// onClick.
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				rl_load_fail.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(xwebchromeclient = new VideoWebChromeClient(NewsBigCommentActivity.this,video_fullView,webView) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (progressBar != null) {
					// At 100 the bar is hidden. Any other value shows the bar with that progress.
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					}else {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					}
				}
			}

		});
		//上拉加载更多评论
		webView.setOnCustomScroolChangeListener(new ScrollInterface() {
			
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Bottom test: content height times zoom versus visible height plus scroll offset.
				// For example, content 2000 at scale 1.5 gives 3000; with a height of 1200 and
				// scrollY 1800 the sum is also 3000, so morePhoneComment runs. It runs on every
				// scroll event while the view stays at the bottom.
				float webcontent=webView.getContentHeight()*webView.getScale();//webView的网页高度
				float webnow= webView.getHeight()+webView.getScrollY();//webView屏幕高度+已卷曲的高度
				if (webnow >= (int) webcontent) {//上拉  滚动到底部
					webView.loadUrl("javascript:morePhoneComment()");
				}
			}
		});
		// For example, infoId 12, type 3 and a login ticket give baseUrl + "12&type=3&SSOID=" +
		// ticket.
		detailUrl=baseUrl + infoId +"&type="+ type+"&" + ssoId;
		//commmitId不为null的处理
		if(commitId!=null){
			// cmtId is appended only when the intent supplied commitId.
			detailUrl+="&cmtId="+commitId;
		}
		webView.loadUrl(detailUrl);
	}
	//弹出认证提示
	@JavascriptInterface
	public void toCertificate(String msg) {
		UserProcessor.needCertificationPop();
	}
	
	/***
	 *点击新闻评论时由js调用，
	 *记录被回复的评论，预填回复对象并弹出输入法
	 */
	@JavascriptInterface
	public void publishComment(final String infoObj) {
		// Bridge methods are called off the main thread, so all view work is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {//切换到主线程处理js传来的内容
			@Override
			public void run() {
				Gson gson=new Gson();
				// A cid of -1 means a top-level comment, so no reply prefix is written.
				BigNewsDetailActivity.CommentVo commentVo=gson.fromJson(infoObj, BigNewsDetailActivity.CommentVo.class);
				currentStateComment=commentVo.isReplyComment();
				currentCommentId=commentVo.getCid();
				edit_comment.requestFocus();
				if(currentCommentId!=-1L){
					// The prefix ends with a colon. Both onClick and the delete-key handler treat
					// the text after the first colon as the reply body.
					edit_comment.setText("回复  "+commentVo.getReplyName()+":");
					String content=edit_comment.getText().toString();
					edit_comment.setSelection(content.length());
				}
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
	//提交评论时候转换表名称
	private String changeTypeToTableName(){
		// Maps type strings "1" to "6" to the table names sent with replies. Any other value,
		// including null, gives an empty string.
		String table="";
		if("1".equals(type)){
			table="jqxw";
		}
		if("2".equals(type)){
			table="lxlt";
		}
		if("3".equals(type)){
			table="jtxy";
		}
		if("4".equals(type)){
			table="mlmh";
		}
		if("5".equals(type)){
			table="hmjj";
		}
		if("6".equals(type)){
			table="bdsh";
		}
		return table;
	}
	
	/****
	 *赞（新闻评论）--PL界面
	 * 0：已点赞
	 */
	@JavascriptInterface
	public void praiseComment(final int isPraise) {
		runOnUiThread(new Runnable() {//切换到主线程处理js传来的内容
			@Override
			public void run() {
				// 0 means the comment was already praised. Other values show nothing.
				if(isPraise==0){
					ToastTools.show(NewsBigCommentActivity.this, "你已经赞过了");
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
