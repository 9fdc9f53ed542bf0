/*
 * Displays one news item in a WebView and connects the page to native UI: a comment bar, sharing,
 * full-screen video, a picture viewer, a dial dialog and a map screen. start() packs the item into
 * Intent extras, initViews() reads them back through getDataFromIntent() and wires the listeners,
 * and initDatas() configures the WebView clients, builds the page URL and loads it. The page calls
 * back through the @JavascriptInterface methods and a prompt-based JSBridge, while native code
 * calls the page with loadUrl("javascript:..."). The reply target, currentCommentId and
 * currentStateComment, is set by publishComment() from the page and consumed by the publish button
 * and the delete-key handler. initDatas() depends on type, infoId, cmtId and terminalUrl being
 * filled by initViews() first.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.chci.openchci.persenter.AdbLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.OpenTerminalUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.ImageHintEdittext;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.ShowPicObj;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情页
 */

public class NewsDetailActivity extends BaseWebViewActivity implements View.OnClickListener,ChciStatusLisner{

    /**
     * Platform keys. PLAT_CLOUDY_SPEAKING is the target when request code 3 comes back OK, and
     * PLAT_NEWS tags the share model built in onClick.
     */
    public static final String PLAT_CHCI = "CHCI";
    public static final String PLAT_CLOUDY_SPEAKING = "CLOUDY_SPEAKING";
    public static final String PLAT_SHOPPING = "SHOPPING";
    public static final String PLAT_TRADE = "TRADE";
    public static final String PLAT_MALL = "MALL";
    public static final String PLAT_NEWS = "NEWS";

    /**
     * Static handle to the live instance, set in initViews and cleared in onDestroy, so other code
     * can reach the open detail page.
     */
    public static NewsDetailActivity newsDetailActivity;
    private final int TIMEOUT_ERROR = 9527;
    private LinearLayout ll_include;
    /**
     * Container that holds the WebView's custom (full-screen video) view while it is shown; it is
     * emptied and hidden again when the custom view closes.
     */
    private FrameLayout fl_web;
    private FrameLayout video_fullView;
    /**
     * Kept from onShowCustomView so that both onHideCustomView and the back key can tell the
     * WebView its custom view has been closed.
     */
    private WebChromeClient.CustomViewCallback mCallBack;



    private TextView comment_count;
    private ImageHintEdittext edit_comment;

    private String areaName;
    private RelativeLayout rl_comment;
    private Button publish_comment;
    private PictureViewerUtils pictureViewerUtils;
    private boolean flag;
    private RelativeLayout ll_comment;
    private String infoId;
    private String type;

    /**
     * Removes every cookie held by CookieManager; CookieSyncManager.createInstance runs first
     * because older platform versions require it before CookieManager is used. Called once from
     * initViews.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }
    private RelativeLayout back;
    private ImageView publish;
    private String newsTitle;
    private String imgUrl;
    private String summary;
    private String terminalUrl;
    /**
     * Prefix for ordinary detail pages; initDatas appends infoId and then a type parameter to it.
     */
    private String baseUrl=MyApplication.INFO_DETAIL+"/phone/loadInfo.vhtm?infoId=";
    /**
     * Set only when no terminalUrl is given. It is used as the share link and is reloaded after a
     * LOGIN result.
     */
    private String detailUrl;
    private int progressNum;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Derived from type by changeTypeToTableName and passed as the first argument to the page's
     * reply functions.
     */
    private String tableName;
    /**
     * Read from the "commitId" extra. When present it is appended as "&cmtId=" to whichever URL is
     * loaded.
     */
    private String cmtId;
    private RelativeLayout rl_load_fail;


    private PopupWindow popupWindow;
    /**
     * Chooses the reply function: true calls answerComment, false calls answerCommentHuifuTohuifu
     * (reply to a reply).
     */
    private boolean currentStateComment = false;
    /**
     * -1 means no reply target, so the next publish is a top-level comment. Any other value is the
     * id of the comment being answered.
     */
    private long currentCommentId = -1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }
    /**
     * Does nothing for a null item. Type 0 takes the item's own tab type, and any other value is
     * stored as its decimal string, e.g. 3 becomes "3". Only type 7 also passes the item's yzdUrl
     * under "termianl_url"; that key must keep its spelling to match the readers. A terminal URL
     * makes the page load that URL and keeps the comment bar hidden.
     */
    public static void start(Activity activity,int type,InfoItemObj1 infoItemObj1){
        if(null==infoItemObj1)return;
        Intent intent = new Intent(activity,NewsDetailActivity.class);
        intent.putExtra("infoId",""+infoItemObj1.getInfoId());
        intent.putExtra("imgUrl",infoItemObj1.getImageLink());
        intent.putExtra("newsTitle",infoItemObj1.getTitle());
        if (type==0){
            intent.putExtra("type",infoItemObj1.getTabtype());
        }else { intent.putExtra("type",""+type);}
        if (type==7){
            intent.putExtra("termianl_url",infoItemObj1.getYzdUrl());
        }
        intent.putExtra("summary",infoItemObj1.getSummary());
        intent.putExtra("areaName",infoItemObj1.getAreaName());
        activity.startActivity(intent);
    }


    /**
     * Reads back the same keys that onSaveInstanceState writes. cmtId and detailUrl are not among
     * them, and SaveApplicationUtils restores its own share of the bundle.
     */
    private void getDataFromBundle(Bundle savedInstanceState) {
        infoId = savedInstanceState.getString("infoId");
        tableName = savedInstanceState.getString("tableName");
        type = savedInstanceState.getString("type");
        newsTitle = savedInstanceState.getString("newsTitle");
        imgUrl = savedInstanceState.getString("imgUrl");
        summary = savedInstanceState.getString("summary");
        areaName = savedInstanceState
                .getString("areaName");
        terminalUrl = savedInstanceState
                .getString("termianl_url");
        SaveApplicationUtils.getBundle(savedInstanceState);
    }
    private ChciStatusPresenter chciStatusPresenter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Results other than RESULT_OK, including a cancelled login, leave the page untouched.
        if (resultCode!= Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            // Request code 1 opens ReleaseActivity once the earlier screen reports success.
            case 1://跳转发布页
                Intent intent = new Intent(this,ReleaseActivity.class);
                startActivity(intent);
                break;
            // Code 3 is the request code that goToPlat passes to PlatFormChange, so an OK return
            // switches to the cloudy-speaking platform.
            case 3://切换平台
                PlatFormChange.changePlatForm(this, PLAT_CLOUDY_SPEAKING);
                break;
            case LOGIN://登录替换返回链接
                // After login the current page is reloaded so it sees the user. A terminal URL is
                // reloaded as is; a detail URL gets an SSOID parameter carrying the ticket key
                // when one exists.
                if (terminalUrl!=null){
                    webView.loadUrl(UrlTools.appendParamer(terminalUrl));
                }else if (NewApplication.instance.getTicketKey()!=null){
                    String newUrl = UrlTools.appendParamer("SSOID",
                            NewApplication.instance.getTicketKey(),detailUrl);
                    webView.loadUrl(UrlTools.appendParamer(newUrl));
                }else {
                    webView.loadUrl(UrlTools.appendParamer(detailUrl));
                }
                break;
            // Login started by openAdvs succeeded, so openAdvs runs again, this time on its
            // logged-in branch.
            case LOGIN_BACK_TO_ADVS:openAdvs();
                break;

        }
    }

    @Override
    protected void initViews() {
        ll_include  = findViewById(R.id.include);
        fl_web = findViewById(R.id.fl_web);
        video_fullView = findViewById(R.id.video_fullView);
        back = findViewById(R.id.back);
        publish = findViewById(R.id.publish_news);
        webView = findViewById(R.id.news_detail_webView);
        progressBar = findViewById(R.id.dialog_progress);
        rl_load_fail = findViewById(R.id.rl_loading_failue);

        TextView topView = findViewById(R.id.news_top_tips);
        topView.setText("闻道资讯");

        // Resolved through another module's R class, so the layout has to contain a view with that
        // id for the bottom comment bar.
        ll_comment = findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
        edit_comment = findViewById(R.id.edit_comment);
        rl_comment = findViewById(R.id.rl_comment);
        publish_comment = findViewById(R.id.publish_comment);
        comment_count = findViewById(R.id.comment_count);

        addListnerToEt();
        newsDetailActivity=this;
        getDataFromIntent();
        initListners();
        clearWebViewCache();
        pictureViewerUtils = new PictureViewerUtils(this);
    }

    /**
     * Input box rules: the filters drop emoji and cap the text at 120 characters. Focus swaps the
     * comment link for the publish button, the button is disabled while the text is empty, and the
     * delete key can clear a reply prefix in one step.
     */
    private void addListnerToEt() {
        InputFilter[] filters = {
                EmojiFilters.getFilters(this),
                new InputFilter.LengthFilter(120)
        };
        edit_comment.setFilters(filters);
        edit_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit_comment.setHint("");
                // Returns false so the touch still reaches the EditText and it gains focus and
                // places the cursor; the hint is cleared on every touch.
                return false;
            }
        });
        edit_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While typing, the publish button replaces the comment-count area. On focus loss
                // the area returns and the soft keyboard is hidden.
                if (hasFocus){
                    rl_comment.setVisibility(View.GONE);
                    publish_comment.setVisibility(View.VISIBLE);
                }else {
                    rl_comment.setVisibility(View.VISIBLE);
                    publish_comment.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                }
            }
        });
        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box greys the publish button and makes it unclickable; any text
                // restores the dark colour and enables it.
                if (TextUtils.isEmpty(s)){
                    publish_comment.setTextColor(getResources().getColor(R.color.send_comment));
                    publish_comment.setClickable(false);
                }else {
                    publish_comment.setTextColor(getResources().getColor(R.color.bg_black));
                    publish_comment.setClickable(true);
                }
            }
        });
        edit_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only for delete-key presses while a reply target is set. With a prefix like "回复
                // X:", the first colon is the last character, so one delete clears the whole
                // prefix, resets the target to -1 and consumes the key. An empty box also matches,
                // because indexOf returns -1 and length minus one is -1.
                if (i == KeyEvent.KEYCODE_DEL
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && (currentCommentId != -1)){
                    String comment = edit_comment.getText().toString();
                    int a = comment.indexOf(":");
                    if (a==comment.length()-1){
                        edit_comment.setText("");
                        currentCommentId = -1;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initListners() {
        // The presenter gets this activity both as its context and as the ChciStatusLisner for
        // status callbacks; openAdvs uses it.
        chciStatusPresenter = new ChciStatusPresenter(this,this);
        back.setOnClickListener(this);
        publish.setOnClickListener(this);
        rl_load_fail.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        publish_comment.setOnClickListener(this);
    }

    //转义拼入JS字符串的文本
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:finish();
                break;
            case R.id.publish_news:
                // The share image is normalized by getImgUrl, and a terminal URL is shared in
                // preference to the detail URL.
                String shareImgUrl = getImgUrl(imgUrl);
                String shareUrl = detailUrl;
                if (terminalUrl!=null){
                    shareUrl = terminalUrl;
                }
                NewShareTools.newInstance(
                        new ShareTools.ShareUrlModel(newsTitle, shareUrl, shareImgUrl, summary,
                                PLAT_NEWS,"share"), NewsDetailActivity.this, NewsDetailActivity.this);
                break;
            case R.id.publish_comment://评论按钮
                // Event 1114 is recorded before the login check, so it is sent for guests as well.
                TreasureExploreUtils.INSTANCE.explore(1114);
                if (!NewApplication.instance.isLogin()){
                    // Login is opened with plain startActivity, not for a result, so the LOGIN
                    // branch of onActivityResult does not run afterwards and the typed text stays
                    // in the box.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                String comment = edit_comment.getText().toString();
                if (TextUtils.isEmpty(comment)){
                    ToastTools.show(this,"评论内容不能为空");
                    return;
                }
                //根据id判断是发表评论，发表回复评论，还是回复回复评论
                if (currentCommentId==-1){//发表评论
                    //判断评论内容是否小于5个字
                    if (comment.length() < 5){
                        ToastTools.show(this,"评论内容不能少于五个字");
                        return;
                    }
                    //判断评论是否为相同字
                    if (StringUtils.isSameWord(comment)){
                        ToastTools.show(this,"回复内容不允许相同字");
                        return;
                    }
                    webView.loadUrl("javascript:addDetailComment('"+escapeJs(comment)+"','" +
                            NewApplication.instance.getTicketKey()+
                            "')");
                }else {//回复评论
                    //首先获取:号    的index
                    int a = comment.indexOf(":");
                    //判断:号是否为最后一位
                    if (a == comment.length()-1){
                        ToastTools.show(this,"回复内容不能为空");
                        return;
                    }
                    int b= comment.length()-1;
                    String tempComment = comment.substring(a+1,b+1);
                    if (tempComment!=null && tempComment.length()<5){
                        ToastTools.show(this,"回复内容不能少于五个字");
                        return;
                    }
                    if (StringUtils.isSameWord(tempComment)){
                        ToastTools.show(this,"回复内容不允许相同字");
                        return;
                    }
                    // Both reply functions take tableName, the escaped body, the target comment
                    // id, infoId and the ticket key. The target is reset to -1 afterwards so the
                    // next publish is top-level unless the page picks a new target.
                    if (currentStateComment){//回复评论
                        webView.loadUrl("javascript:answerComment('"+tableName+"','"
                                +escapeJs(tempComment)
                                +"','"+currentCommentId+"','"+infoId
                                +"','"+NewApplication.instance.getTicketKey()+"')");
                        currentCommentId = -1;
                    }else {//回复回复，楼中楼
                        webView.loadUrl("javascript:answerCommentHuifuTohuifu('"+tableName+"','"
                                +escapeJs(tempComment)
                                +"','"+currentCommentId+"','"+infoId
                                +"','"+NewApplication.instance.getTicketKey()+"')");
                        currentCommentId = -1;
                    }
                }
                // Clearing focus fires the focus listener, which hides the keyboard and restores
                // the count area. Emptying the text fires the watcher, which disables the button
                // again.
                edit_comment.clearFocus();
                edit_comment.setText("");
                break;
            case R.id.rl_loading_failue://刷新按钮
                // Retry: the error panel and comment bar are hidden and progress is shown, then
                // reload. The page callbacks set visibility again from there.
                rl_load_fail.setVisibility(View.GONE);
                ll_comment.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            case R.id.rl_comment:
                jumpToCommentDetail();
                break;
            default:break;
        }
    }

    /**
     * Opens the comment list for this item with infoId and type. Reached from the comment area and
     * from the page through jumpToComment.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(this,NewsCommentActivity.class);
        intent.putExtra("infoId",infoId);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * 获取图片地址
     * @return
     */
    private String getImgUrl(String initImgUrl) {
        String newImgUrl;
        if (initImgUrl!=null){
            if ("".equals(initImgUrl.trim())){
                //默认图标
                newImgUrl = "http://img.example/images/default_logo.gif";
            }
            else{
                if (initImgUrl.startsWith("http://") ||
                        initImgUrl.startsWith("https://")){
                    String lowerUrl = initImgUrl.toLowerCase();
                    if (lowerUrl.endsWith(".png") ||
                            lowerUrl.endsWith(".jpg") ||
                            lowerUrl.endsWith(".jpeg") ||
                            lowerUrl.endsWith(".gif") ||
                            lowerUrl.endsWith(".bmp")){
                        newImgUrl=initImgUrl;
                    }else {
                        newImgUrl="http://img.example/images/default_logo.gif";
                    }

                }else {
                    newImgUrl=MyApplication. INFO_IMG +initImgUrl;
                }
            }
        }else {
            //思路:创建一个默认的url
            newImgUrl="http://img.example/images/default_logo.gif";
        }
        return newImgUrl;
    }

    @Override
    protected void initDatas() {
        // Event 1111 is recorded each time the detail data setup runs. JavaScript is enabled
        // because the comment, reply and bridge calls all run through it.
        TreasureExploreUtils.INSTANCE.explore(1111);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The page calls prompt(); its message goes to JSBridge.callJava, and the returned
                // string becomes the prompt result. Returning true stops the WebView from showing
                // a prompt dialog.
                result.confirm(JSBridge.callJava(view, message));
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // Progress is shown and updated until 100, then hidden. The null check covers
                    // callbacks arriving before the bar is found.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                fullScreen();
                webView.setVisibility(View.GONE);
                ll_include.setVisibility(View.GONE);
                fl_web.setVisibility(View.VISIBLE);
                fl_web.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Undoes onShowCustomView. fullScreen() flips the orientation back because it
                // always toggles the current value.
                fullScreen();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                ll_include.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                fl_web.removeAllViews();
                fl_web.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // SystemNoticeUrlTools decides whether the URL is opened natively. True stops the
                // WebView from loading it, and false lets it navigate.
                boolean isHmUrl = SystemNoticeUrlTools.openSystemUrl(NewsDetailActivity.this,url,true);
                return isHmUrl;
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Network image loading is turned back on once the page has finished.
                webView.getSettings().setBlockNetworkImage(false);
                if (progressBar!=null)
                {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // The comment bar belongs only to detail pages; terminal URLs never show it.
                    if (terminalUrl==null){
                        ll_comment.setVisibility(View.VISIBLE);
                    }else {
                        ll_comment.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.clearView();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.GONE);
            }
        });
        // URL choice. A terminal URL is loaded as given, with cmtId added when present. Otherwise
        // type "6" uses Constants.local_life_detail + infoId + "&type=6", and any other type, e.g.
        // "2", appends type=2 to baseUrl + infoId. type must be a numeric string here for
        // parseInt. The SSOID parameter is added only to the detail-page URL, and only when a
        // ticket key exists.
        if (terminalUrl!=null){
            if (cmtId!=null){
                //有cmtId证明是从资讯回复中跳转过来的
                String url = terminalUrl+"&cmtId="+cmtId;
                webView.loadUrl(UrlTools.appendParamer(url));
            }else {
                webView.loadUrl(UrlTools.appendParamer(terminalUrl));
            }
        }else {
            if (Integer.parseInt(type)==6){
                //本地生活部分使用新地址
                detailUrl = Constants.local_life_detail+infoId+"&type="+type;
            }else {
                detailUrl = UrlTools.appendParamer("type",type,baseUrl+infoId);
            }
            String url = detailUrl;
            if (cmtId!=null){
                //有cmtId证明是从资讯回复中跳转过来的
                url = detailUrl+"&cmtId="+cmtId;
            }
            if (NewApplication.instance.getTicketKey()!=null){
                String newUrl = UrlTools.appendParamer("SSOID",
                        NewApplication.instance.getTicketKey(),url);
                webView.loadUrl(UrlTools.appendParamer(newUrl));
            }else {
                webView.loadUrl(UrlTools.appendParamer(url));
            }
        }
        // Registers BridgeImpl under the name "bridge" so prompt messages from the page can be
        // routed by JSBridge.callJava.
        JSBridge.register("bridge", BridgeImpl.class);
        flag = true;
        // The bar is made visible here; onPageStarted, onPageFinished and onReceivedError then set
        // it according to the load state.
        ll_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the requested orientation, portrait to landscape or landscape to portrait. No
     * window flags change.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * type is read before changeTypeToTableName runs, because that method maps the type field.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        infoId = intent.getStringExtra("infoId");
        type = intent.getStringExtra("type");
        cmtId = intent.getStringExtra("commitId");
        tableName = changeTypeToTableName();
        newsTitle = intent.getStringExtra("newsTitle");
        imgUrl = intent.getStringExtra("imgUrl");
        summary = intent.getStringExtra("summary");
        areaName = intent.getStringExtra("areaName");
        terminalUrl = intent.getStringExtra("termianl_url");
    }

    @JavascriptInterface
    @Override
    public void showBigPic(final String jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                ShowPicObj showPicObj = gson.fromJson(jsonObject, ShowPicObj.class);
                String[] urls = showPicObj.getUrls();
                if (urls!=null){
                    List<PhotoEntity> photoEntities = new ArrayList<>();
                    for (int i = 0; i < urls.length; i++) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");//标记为线上图片
                        photoEntity.setNetUrl(urls[i]);
                        photoEntities.add(photoEntity);
                    }
                    pictureViewerUtils.showPv(showPicObj.getIndex(), photoEntities,webView);
                }
            }
        });

    }

    @JavascriptInterface
    public void gotoReport(final String displayId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReportAdsActivity.start(NewsDetailActivity.this,displayId);
            }
        });

    }
    @JavascriptInterface
    public void goToPlat(final String platform) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatFormChange.changePlatForm(NewsDetailActivity.this,platform,3);
            }
        });
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        newsDetailActivity = null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait, back closes the screen. In landscape it leaves full-screen video with the
        // same steps as onHideCustomView, except the super call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.finish();
            } else {
                fullScreen();
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                ll_include.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                fl_web.removeAllViews();
                fl_web.setVisibility(View.GONE);
            }
        }
        return false;
    }
    @JavascriptInterface
    public void publishComment(final long cid, final boolean isReplyComment,final String replyName){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentStateComment = isReplyComment;
                currentCommentId = cid;
                edit_comment.requestFocus();//评论输入框获取焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                if (cid != -1){
                    edit_comment.setText("回复  "+replyName+":");
                    String s = edit_comment.getText().toString();
                    edit_comment.setSelection(s.length());
                }
            }
        });

    }

    /**
     * Maps type "1" to "6" to fixed table codes. Any other value, including "7" and null, gives an
     * empty string.
     */
    private String changeTypeToTableName() {
        String name = "";
        if ("1".equals(type)) {
            name = "jqxw";
        }
        if ("2".equals(type)) {
            name = "lxlt";
        }
        if ("3".equals(type)) {
            name = "jtxy";
        }
        if ("4".equals(type)) {
            name = "mlmh";
        }
        if ("5".equals(type)) {
            name = "hmjj";
        }
        if ("6".equals(type)) {
            name = "bdsh";
        }
        return name;
    }

    @JavascriptInterface
    public void praiseComment(final int isPraise){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPraise==0){
                    ToastTools.show(NewsDetailActivity.this,"你已经赞过了");
                }
            }
        });
    }

    /**
     * Shows the page's comment count, capped for display, e.g. 42 shows "42" and 1200 shows
     * "999+". The text is set on the UI thread.
     */
    public void getCommentCount(final int count){
        flag = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count<=999){
                    comment_count.setText(""+count);
                }else {
                    comment_count.setText("999+");
                }

            }
        });
    }

    @JavascriptInterface
    public void jumpToComment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToCommentDetail();
            }
        });
    }
    @JavascriptInterface
    public void videoFullScreen(final String videoUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTools.show(NewsDetailActivity.this,"全屏了");
                JCVideoPlayerStandard.startFullscreen(NewsDetailActivity.this, JCVideoPlayerStandard.class, videoUrl, "");
            }
        });
    }
    /**
     * 记录错误跳转地址并打开广告
     * @param url
     */
    @JavascriptInterface
    public void huDie(final String url) {
        // The URL is stored with OpenTerminalUtils before openAdvs runs, so it is recorded even
        // when a login is required first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenTerminalUtils.INSTANCE.setErrorForwardUrl(url);
                openAdvs();
            }
        });
    }
    /**
     * 拨打电话确认框
     * @param phoneNum
     */
    Dialog mDailog = null;
    @JavascriptInterface
    public void call(final String phoneNum){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDailog = CreateDialogHelper.createDailog(
                        NewsDetailActivity.this,getResources().getDimensionPixelOffset(R.dimen.dimen270),
                        -1,-1,phoneNum,false,false,Gravity.CENTER,18,false,vn.soltarix.mediapicker.R.string.cancel,
                        R.string.call, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消
                                mDailog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //拨打
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mDailog.dismiss();
                            }
                        });
                mDailog.show();
            }
        });
    }


    /**
     * 跳转地图页面
     * @param connectAddress  地址
     * @param coordinate 经纬度
     */
    @JavascriptInterface
    public void locate(String connectAddress,String coordinate){

        Intent intent = new Intent(this, ShowLocationActivity.class);
        String[] split = coordinate.split(",");
        intent.putExtra("lat", Double.parseDouble(split[1]));
        intent.putExtra("lon",Double.parseDouble(split[0]));
        intent.putExtra("title",connectAddress);
        startActivity(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("infoId",infoId);
        outState.putString("tableName",tableName);
        outState.putString("type",type);
        outState.putString("newsTitle", newsTitle);
        outState.putString("imgUrl", imgUrl);
        outState.putString("summary", summary);
        outState.putString("areaName", areaName
               );
        outState.putString("termianl_url",terminalUrl);
        SaveApplicationUtils.saveBundle(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getDataFromBundle(savedInstanceState);
    }

    /**
     * Request codes used for login: LOGIN reloads the page, and LOGIN_BACK_TO_ADVS reruns
     * openAdvs.
     */
    public static final int LOGIN = 4;
    public static final int LOGIN_BACK_TO_ADVS = 5;

    /**
     * A logged-in user gets an adb status check, and only a false result goes on to query the
     * status through the presenter. A guest is sent to login for LOGIN_BACK_TO_ADVS, and an OK
     * return calls this method again.
     */
    private void openAdvs() {
        if (NewApplication.instance.isLogin()){
            chciStatusPresenter.getAdbStatus(new AdbLisner() {
                @Override
                public void adbTrue() {

                    }

                @Override
                public void adbFalse() {
                    chciStatusPresenter.getChciStaus();
                }
            });
        }else {
            Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_BACK_TO_ADVS);
        }

    }
}
