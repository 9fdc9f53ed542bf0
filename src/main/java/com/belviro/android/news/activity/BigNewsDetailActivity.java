/*
 * Shows one news item in a WebView and connects the page's JavaScript to native comment, like,
 * share, video, phone and map actions. initViews sets up the web clients and reads the intent,
 * then initListners asks the presenter for share values; both callbacks call loadUrl, which picks
 * the terminal URL or builds the detail URL and passes it to loadWebView. loadWebView adds ticket,
 * location and device parameters before loading. Page callbacks reach the JavascriptInterface
 * methods, and most of them hop to the UI thread; native code calls page functions through loadJs.
 * Reply state (currentCommentId, currentStateComment) is set by publishComment from the page and
 * used and reset by the publish button.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.chci.entity.ShareByInfoId;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.event.VideoEvent;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DeviceIdNewUtil;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.news.util.SoftKeyBoardListener;
import com.belviro.android.news.util.VolumeChangeObserver;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.kotlin.sign_in.vo.SeeNewSpaperEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click handler for the ButterKnife-bound views and as the ChciStatusLisner passed to
 * the presenter built in initViews.
 */
public class BigNewsDetailActivity extends BaseWebViewActivity implements View.OnClickListener, ChciStatusLisner {
    /**
     * Platform names. Within this class only PLAT_CLOUDY_SPEAKING (after request code 3) and
     * PLAT_NEWS (share model) are used.
     */
    public static final String PLAT_CHCI = "CHCI";
    public static final String PLAT_CLOUDY_SPEAKING = "CLOUDY_SPEAKING";
    public static final String PLAT_NEWS = "NEWS";
    public static final String PLAT_SHOPPING = "SHOPPING";
    public static final String PLAT_MALL = "MALL";
    public static final String PLAT_TRADE = "TRADE";

    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.publish_comment)
    TextView publish_comment;
    @BindView(R.id.tv_comments_count)
    TextView comment_count;
    @BindView(R.id.edit_to_comment)
    EditText edit_to_comment;
    @BindView(R.id.video_fullView)
    FrameLayout video_fullView;
    @BindView(R.id.rl_to_comment)
    RelativeLayout rl_to_comment;
    @BindView(R.id.dialog_progress)
    ProgressBar progressBar;
    @BindView(R.id.web_root)
    FrameLayout mWebRoot;
    @BindView(2131302376)
    TextView topTitle;
    @BindView(2131298843)
    ImageView publish;
    @BindView(2131298539)
    ImageView back;
    /**
     * Bound through another library's R class. It is also the root view for the keyboard listener,
     * and it is hidden when type is "8".
     */
    @BindView(vn.soltarix.mediapicker.R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_loading_failue)
    RelativeLayout rl_load_fail;
    @BindView(R.id.mask_title)
    View mMaskTitle;
    @BindView(R.id.mask_content)
    View mMaskContent;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.include)
    ConstraintLayout ll_include;

    /**
     * Holds the instance that last ran a full initViews. onDestroy sets it back to null.
     */
    public static BigNewsDetailActivity newsDetailActivity;
    private PopupWindow popupWindow;
    private ChciStatusPresenter chciStatusPresenter;
    //播放音量
    private AudioManager mAudioManager;
    private VolumeChangeObserver mVolumeChangeObserver;
    /**
     * The info id is appended directly after "infoId=". loadUrl then adds type, cmtId and login
     * parameters.
     */
    public static String baseUrl = MyApplication.INFO_DETAIL_NEW+"/phone/loadInfo.vhtm?infoId=";//资讯详情前面url
    /**
     * Set only by loadUrl when there is no terminal URL. share and the LOGIN result read it, so it
     * stays null until loadUrl runs.
     */
    private String detailUrl;// 详情链接
    private final int TIMEOUT_ERROR = 9527;

    private String infoId;//资讯主键id
    private String type;//资讯类型
    private String tableName;//资讯表
    private String newsTitle;//资讯标题
    private String imgUrl;//资讯图片链接
    private String summary;//资讯摘要
    /**
     * Read from the "commitId" extra. When not null, loadUrl appends it as "&cmtId=" to the
     * terminal or detail URL.
     */
    private String cmtId;
    private int progressNum;
    private boolean flag;

    private boolean currentStateComment = false;//目前状态，true回复评论，false回复回复
    /**
     * -1 means a new top-level comment. Any other value makes the publish button send a reply. It
     * is reset to -1 after a reply is sent, or when the delete key clears the field.
     */
    private long currentCommentId = -1;//回复评论时储存的评论id

    //全屏视频的回调
    private WebChromeClient.CustomViewCallback mCallBack;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it. Each call() replaces
     * it.
     */
    Dialog mDailog = null;
    /**
     * When not null, the page loads from this URL instead of detailUrl, share uses it, and the
     * comment bar stays hidden after the page finishes loading.
     */
    private String terminalUrl;
    /**
     * Request code that checkLogin uses for the login screen. On RESULT_OK, onActivityResult
     * reloads the page so the new ticket is included.
     */
    public final static int LOGIN = 4;
    /**
     * Request code that openAdvs uses when the user is not logged in. A successful login runs
     * openAdvs again.
     */
    public final static int LOGIN_BACK_TO_ADVS = 5;

    private MycenterSetImageUtils mycenterSetImageUtils;

    /**
     * URLs loaded or intercepted by the WebView, newest on top. recordUrl pushes, and
     * getLastPageUrl and popLastPageUrl read the top.
     */
    private final Stack<String> mUrls = new Stack<>();

    /**
     * Puts only infoId and type in the intent. Title, image and summary are filled later by the
     * share lookup in initListners, and cmtId and the terminal URL stay null.
     */
    public static void start(Context context, String infoId, String type) {
        Intent intent = new Intent(context, BigNewsDetailActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("type", type + "");
        context.startActivity(intent);
    }

    /**
     * A null item starts nothing. Only type 7 passes the item's yzd URL as the terminal URL, so
     * the page loads that address instead of the built detail URL.
     */
    public static void start(Activity activity, int type, InfoItemObj1 infoItemObj) {
        if (infoItemObj == null){
            return;
        }
        Intent intent = new Intent(activity, BigNewsDetailActivity.class);
        intent.putExtra("infoId", infoItemObj.getInfoId() + "");
        intent.putExtra("imgUrl", infoItemObj.getImageLink());
        intent.putExtra("newsTitle", infoItemObj.getTitle());
        intent.putExtra("type", type + "");
        if (type == 7){
            intent.putExtra("termianl_url", infoItemObj.getYzdUrl());
        }
        intent.putExtra("summary", infoItemObj.getSummary());
        intent.putExtra("areaName", infoItemObj.getAreaName());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_news_detail;
    }

    @SuppressWarnings("deprecation")
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Reads the same keys that onSaveInstanceState writes, then hands the bundle to
     * SaveApplicationUtils.getBundle to restore what saveBundle stored.
     */
    private void getDataFromBundle(Bundle bundle){
        infoId = bundle.getString("infoId");
        tableName = bundle.getString("tableName");
        type =bundle.getString("type");
        newsTitle = bundle.getString("newsTitle");
        imgUrl = bundle.getString("imgUrl");
        summary = bundle.getString("summary");
        terminalUrl = bundle.getString("termianl_url");
        SaveApplicationUtils.getBundle(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Intent intent = new Intent(this, NewReleaseActivity.class);
            startActivity(intent);
        }else if (requestCode == 3){
            //网站切换
            PlatFormChange.changePlatForm(this,PLAT_CLOUDY_SPEAKING);
        }else if (requestCode == LOGIN){
            if (terminalUrl != null){
                // Goes straight to mWebView.loadUrl, so this reload skips the location and device
                // parameters from loadWebView and is not recorded on the URL stack.
                mWebView.loadUrl(UrlTools.appendParamer(terminalUrl));
            } else if (NewApplication.instance.getTicketKey() != null) {
                String mUrl = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), detailUrl);
                loadWebView(UrlTools.appendParamer(mUrl));
            } else {
                loadWebView(UrlTools.appendParamer(detailUrl));
            }
        }else if (requestCode == LOGIN_BACK_TO_ADVS){
            openAdvs();
        }
    }

    @Override
    protected void initViews() {
        initVoiceManager();
        if (mWebRoot.getChildCount() != 0){
            initListners();
            return;
        }
        super.initViews();
        mWebRoot.addView(mWebView);

        topTitle.setText("资讯详情");
        newsDetailActivity = this;
        chciStatusPresenter = new ChciStatusPresenter(this, this);
        //监听键盘弹起和消失
        SoftKeyBoardListener.setListener(rl_bottom, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                ll_comment.setVisibility(View.VISIBLE);
                rl_to_comment.setVisibility(View.GONE);
                hideSoftInputViewNew();
                mMaskTitle.setVisibility(View.GONE);
                mMaskContent.setVisibility(View.GONE);
                edit_to_comment.setHint("我来写评论");
            }
        });
        addListnerToEt();
        getDataFromIntent();
        //获取分享的值
        initListners();
        clearWebViewCache();
        // Type "8" hides the whole bottom bar; any other type, null included, shows it.
        rl_bottom.setVisibility("8".equals(type) ? View.GONE : View.VISIBLE);
        TreasureExploreUtils.INSTANCE.explore(1111);
        //设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                return true;
            }

            // At 100 the bar is hidden. Below that it is shown with the current value. The null
            // check covers calls arriving after the views are unbound.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            //webView和全屏的切换
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                mWebView.setVisibility(View.GONE);
                ll_include.setVisibility(View.GONE);
                fl_web.setVisibility(View.VISIBLE);
                fl_web.addView(view);

                mCallBack = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (mCallBack != null) {
                    mCallBack.onCustomViewHidden();
                }
                ll_include.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                fl_web.removeAllViews();
                fl_web.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String mUrl = url.replace("&SSOID=-1", "");
                recordUrl(mUrl);
                SystemNoticeUrlTools.openSystemUrl(BigNewsDetailActivity.this, mUrl, true, true);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                //只记录不带参数的地址，避免票据写入日志
                int queryStart = url.indexOf('?');
                Log.e("test", queryStart >= 0 ? url.substring(0, queryStart) : url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The comment bar stays hidden while a page is loading.
                progressBar.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The comment bar is shown after loading only for news loaded by infoId. Pages
                // from a terminal URL keep it hidden.
                mWebView.getSettings().setBlockNetworkImage(false);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    if (terminalUrl == null) {
                        ll_comment.setVisibility(View.VISIBLE);
                    }else{
                        ll_comment.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the WebView with the failure layout. Tapping that layout (the
                // rl_loading_failue case in onClick) reloads the page.
                view.clearView();//避免出现默认的错误界面
                mWebView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rl_load_fail.setVisibility(View.VISIBLE);
                ll_comment.setVisibility(View.GONE);
            }
        });

        mycenterSetImageUtils = new MycenterSetImageUtils(this, mWebView);
        // Sends the current mute state to the page: 'true' when the music volume is 0 or less, so
        // volume 0 gives changeVoice('true').
        if (mVolumeChangeObserver != null){
            int volume = mVolumeChangeObserver.getCurrentMusicVolume();
            loadJs("javascript:changeVoice('" + (volume <= 0) + "')");
        }
    }

    /**
     * Each volume change is forwarded to the page as the same muted flag. The observer is
     * registered in onResume and unregistered in onPause. mAudioManager is used by closeVoice.
     */
    private void initVoiceManager(){
        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                loadJs("javascript:changeVoice('" + (volume <= 0) + "')");
            }
        });

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    /**
     * 给评论框加上过滤器，过滤表情并限制最多150字
     */
    private void addListnerToEt() {
        //设置过滤器
        InputFilter[] filters = {EmojiFilters.getFilters(this), new InputFilter.LengthFilter(150)};
        edit_to_comment.setFilters(filters);
        //设置发表按钮的状态，当输入为空的时候不可点击，输入不为空时可以点击
        edit_to_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish button is enabled only while the field holds text.
                publish_comment.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        // Applies only in reply mode. When delete is pressed and the first ':' is the last
        // character, the whole text is cleared and reply mode ends. An empty field also matches,
        // because indexOf gives -1 and length()-1 is -1. Returning true consumes the key in that
        // case.
        edit_to_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && currentCommentId != -1) {
                    //判断删除的是否是回复的字眼
                    int index = edit_to_comment.getText().toString().indexOf(":");
                    if (index == edit_to_comment.length() - 1) {
                        edit_to_comment.setText("");
                        currentCommentId = -1;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    //获取分享的值并加载页面
    private void initListners() {
        Intent intent = getIntent();
        infoId = intent.getStringExtra("infoId");
        type = intent.getStringExtra("type");

        EventBus.getDefault().post(new SeeNewSpaperEvent(infoId));

        chciStatusPresenter.getShareValueByInfoId(infoId, type, new BeanResponseListener<ShareByInfoId>() {
            @Override
            public void onSuccess(ShareByInfoId response) {
                newsTitle = response.getTitle();
                imgUrl = response.getImageUrl();
                summary = response.getSummary();
                infoId = String.valueOf(response.getInfoId());
                type = String.valueOf(response.getType());
                loadUrl();
            }

            @Override
            public void onFail(Object response) {
                loadUrl();
            }
        });
    }

    @OnClick({2131298539, 2131298843, 2131298874, 2131298727, R.id.fl_write_comment, R.id.tv_comments_count, R.id.publish_comment, R.id.rl_loading_failue})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298539:
                goBack();
                break;
            case R.id.iv_like:
                loadJs("javascript:addPraise()");
                break;
            case R.id.rl_loading_failue:
                rl_load_fail.setVisibility(View.GONE);
                ll_comment.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                mWebView.reload();
                break;
            case 2131298843:
                share();
                break;
            case R.id.iv_share:
                //分享
                share();
                break;
            case R.id.tv_comments_count:
                //进入评论列表
                jumpToCommentDetail();
                break;
            case R.id.fl_write_comment:
                //写评论
                //发表评论
                showOrHideComment();
                break;
            case R.id.publish_comment:
                TreasureExploreUtils.INSTANCE.explore(1114);
                // Sending requires login. Without it, the login screen opens and the typed text
                // stays in the field.
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(BigNewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                String comment = edit_to_comment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastTools.show(this, "评论内容不能为空");
                    return;
                }

                // A top-level comment needs at least 5 characters and must not be flagged by
                // StringUtils.isSameWord. The text is escaped before it goes into the JavaScript
                // string.
                if (currentCommentId == -1) {//发表评论时
                    if (comment.length() < 5) {//过滤评论长度
                        ToastTools.show(this, "评论内容不能少于五个字");
                        return;
                    }

                    if (StringUtils.isSameWord(comment)) {//评论不能包含相同字
                        ToastTools.show(this, "回复内容不允许相同字");
                        return;
                    }

                    loadJs("javascript:addDetailComment('" + escapeJs(comment) + "','" + NewApplication.instance.getTicketKey() + "')");
                } else {//回复时
                    // For a reply, only the text after the first ':' is sent. "Ann:hello world"
                    // sends "hello world". "Ann:" is rejected as empty. Text without ':' has index
                    // -1, so substring(0) keeps it whole.
                    int index = comment.indexOf(":");
                    if (index == comment.length() - 1) {
                        ToastTools.show(this, "回复内容不能为空");
                        return;
                    }
                    comment = comment.substring(index + 1, comment.length());
                    if (comment != null) {
                        if (comment.length() < 5) {//过滤回复的长度
                            ToastTools.show(this, "回复内容不能少于五个字");
                            return;
                        }
                    }

                    if (StringUtils.isSameWord(comment)) {//回复不能包含相同字
                        ToastTools.show(this, "回复内容不允许相同字");
                        return;
                    }

                    // currentStateComment picks the page function: answerComment when replying to
                    // a comment, answerCommentHuifuTohuifu otherwise. Both get tableName derived
                    // from type.
                    if (currentStateComment) {//是否是回复评论
                        //回复评论
                        loadJs("javascript:answerComment('" + tableName + "','" + escapeJs(comment) + "','" + currentCommentId + "','" + infoId + "','" + NewApplication.instance.getTicketKey() + "')");
                        currentCommentId = -1;//重置为-1
                    } else {
                        //回复回复
                        loadJs("javascript:answerCommentHuifuTohuifu('" + tableName + "','" + escapeJs(comment) + "','" + currentCommentId + "','" + infoId + "','" + NewApplication.instance.getTicketKey() + "')");
                        currentCommentId = -1;//重置为-1
                    }
                }

                // Clears the field. Since ll_comment is hidden while composing, showOrHideComment
                // takes its second branch, restoring the bar and hiding the keyboard.
                edit_to_comment.clearFocus();
                edit_to_comment.setText("");
                showOrHideComment();
                break;
        }
    }

    //转义后放入js的单引号字符串中
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Before KitKat, the script is run as a javascript: URL. From KitKat on, evaluateJavascript is
     * used, which is available from API 19, and its result is ignored.
     */
    private void loadJs(String js){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl(js);
        } else {
            mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    /**
     * Shares the terminal URL when set, otherwise detailUrl, with the image normalised by
     * getImgUrl.
     */
    private void share() {
        String mImgUrl = getImgUrl(imgUrl);
        String url = detailUrl;
        if (terminalUrl != null){
            url = terminalUrl;
        }
        NewShareTools.newInstance(new ShareTools.ShareUrlModel(newsTitle, url, mImgUrl, summary, PLAT_NEWS,
                "share"), BigNewsDetailActivity.this, this);
    }

    /**
     * Uses ll_comment's visibility as the state. When the bar is visible it switches to the
     * composer with keyboard and masks; otherwise it switches back.
     */
    private void showOrHideComment() {
        if (ll_comment.getVisibility() == View.VISIBLE) {
            ll_comment.setVisibility(View.GONE);
            rl_to_comment.setVisibility(View.VISIBLE);
            showSoftInput(edit_to_comment);
            mMaskTitle.setVisibility(View.VISIBLE);
            mMaskContent.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.VISIBLE);
            rl_to_comment.setVisibility(View.GONE);
            hideSoftInputViewNew();
            mMaskTitle.setVisibility(View.GONE);
            mMaskContent.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current infoId and type, which may already be the server values from
     * initListners.
     */
    public void jumpToCommentDetail() {
        Intent intent = new Intent(BigNewsDetailActivity.this, NewsBigCommentActivity.class);
        intent.putExtra("infoId", infoId);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 获取分享用的图片链接地址，为空或不是图片地址时使用默认图片；
     * 如果不以http开头，则拼接图片资源文件夹的地址
     *
     * @param initImgUrl
     */
    private String getImgUrl(String initImgUrl) {
        String newImgUrl;
        if (initImgUrl != null) {
            if ("".equals(initImgUrl.trim())) {
                newImgUrl = "http://images.example/images/default_logo.gif";
            } else {
                if (initImgUrl.startsWith("http://") || initImgUrl.startsWith("https://")) {
                    String str = initImgUrl.toLowerCase();
                    if (str.endsWith(".png") || str.endsWith(".jpg") || str.endsWith(".jpeg") || str.endsWith(".gif") || str.endsWith(".bmp")) {
                        newImgUrl = initImgUrl;
                    } else {
                        newImgUrl = "http://images.example/images/default_logo.gif";
                    }
                } else {
                    newImgUrl = MyApplication.INFO_IMG + initImgUrl;
                }
            }
        } else {
            newImgUrl = "http://images.example/images/default_logo.gif";
        }
        return newImgUrl;
    }

    @Override
    protected void initDatas() {

    }

    /**
     * With a terminal URL, only cmtId and the one-argument UrlTools.appendParamer are applied.
     * Otherwise type must parse as an integer, or NumberFormatException is thrown. Type 6 gets
     * "&type=6" added by plain concatenation: infoId 42 gives baseUrl + "42&type=6". Other types
     * go through appendParamer("type", ...). With a ticket, SSOID and userName are added.
     */
    private void loadUrl() {
        String finalUrl = "";
        if (terminalUrl !=null){
            if (cmtId != null) {
                String mUrl = terminalUrl + "&cmtId=" + cmtId;
                finalUrl = UrlTools.appendParamer(mUrl);
            } else {
                finalUrl = UrlTools.appendParamer(terminalUrl);
            }
            loadWebView(finalUrl);
        }else {
            if (Integer.parseInt(type) == 6) {
                detailUrl = baseUrl + infoId + "&type=" + type;
            } else {
                String url = baseUrl + infoId;
                detailUrl = UrlTools.appendParamer("type", type, url);
            }

            String url = detailUrl;
            if (cmtId != null) {
                url = detailUrl + "&cmtId=" + cmtId;
            }

            if (NewApplication.instance.getTicketKey() != null) {
                String mUrl = UrlTools.appendParamer("SSOID", NewApplication.instance.getTicketKey(), url);
                finalUrl = UrlTools.appendParamer(mUrl);
                finalUrl = UrlTools.appendParamer("userName", NewApplication.instance.getLoginUserName(), finalUrl);
            } else {
                finalUrl = UrlTools.appendParamer(url);
            }

            loadWebView(finalUrl);
        }
        flag = true;
        ll_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Adds userName when a ticket exists, latitude and longitude from the area entity, the
     * URL-encoded detail address when it is not empty, the deviceId and the URL-encoded
     * device-model JSON. It then loads the result and records it. UTF-8 is a required charset, so
     * the catch blocks do not run for it.
     */
    private void loadWebView(String finalUrl){
        if (NewApplication.instance.getTicketKey() != null) {
            finalUrl = UrlTools.appendParamer("userName", NewApplication.instance.getLoginUserName(), finalUrl);
        }
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        if (areaEntity != null){
            finalUrl = UrlTools.appendParamer("latitude", areaEntity.getLatitude()+"", finalUrl);
            finalUrl = UrlTools.appendParamer("longitude", areaEntity.getLongitude()+"", finalUrl);
            if (!TextUtils.isEmpty(areaEntity.getDetailAddress())){
                try {
                    finalUrl = UrlTools.appendParamer("detailAddress", URLEncoder.encode(areaEntity.getDetailAddress(), "UTF-8"), finalUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        String deviceId = DeviceIdNewUtil.getSystemId();
        finalUrl = UrlTools.appendParamer("deviceId", deviceId, finalUrl);

        DeviceIdNewUtil.DeviceModel deviceModel = DeviceIdNewUtil.getDeviceModel();
        String deviceModelJson = GsonUtils.getBasicGson().toJson(deviceModel);
        if (!TextUtils.isEmpty(deviceModelJson)){
            try {
                finalUrl = UrlTools.appendParamer("deviceModel", URLEncoder.encode(deviceModelJson, "UTF-8"), finalUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        mWebView.loadUrl(finalUrl);

        recordUrl(finalUrl);
    }

    //将变化的参数提取到方法中
    private void getDataFromIntent() {
        Intent intent = getIntent();
        infoId = intent.getStringExtra("infoId");
        type = intent.getStringExtra("type");
        cmtId = intent.getStringExtra("commitId");
        tableName = changeTypeToTableName();
        newsTitle = intent.getStringExtra("newsTitle");
        imgUrl = intent.getStringExtra("imgUrl");
        summary = intent.getStringExtra("summary");
        terminalUrl = intent.getStringExtra("termianl_url");
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so the view change is posted
     * to the UI thread. State 0 hides the comment bar; any other value shows it.
     */
    @JavascriptInterface
    public void focusPraise(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_comment.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Opens login with request code LOGIN, so a successful login reloads the page in
     * onActivityResult.
     */
    @JavascriptInterface
    public void checkLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent user = new Intent(BigNewsDetailActivity.this, LoginActivity.class);
                startActivityForResult(user, LOGIN);
            }
        });
    }

    /**
     * Acts only for 0, which like() shows as the liked icon. Other values are ignored.
     */
    @JavascriptInterface
    public void addPraiseState(final int praiseNum) {
        if (praiseNum == 0){
            like(praiseNum);
        }
    }

    @JavascriptInterface
    public void praiseState(final int praiseNum) {
        like(praiseNum);
    }

    /**
     * 1 shows icon_detail_like; any other value shows icon_detail_liked.
     */
    private void like(final int praiseNum){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvLike.setBackgroundResource(praiseNum == 1 ? R.mipmap.icon_detail_like : R.mipmap.icon_detail_liked);
            }
        });
    }

    @JavascriptInterface
    public void gotoReport(final String displayId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReportAdsActivity.start(BigNewsDetailActivity.this, displayId);
            }
        });
    }

    /**
     * Passes request code 3. onActivityResult switches to PLAT_CLOUDY_SPEAKING when that result is
     * RESULT_OK.
     */
    @JavascriptInterface
    public void goToPlat(final String platform) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatFormChange.changePlatForm(BigNewsDetailActivity.this,platform, 3);
            }
        });
    }

    /**
     * Sets the mute state first, then opens the full-screen video activity.
     */
    @JavascriptInterface
    public void playVideo(final String videoSrc, final boolean voiceState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeVoice(voiceState);
                FullScreenVideoActivity.start(BigNewsDetailActivity.this, null, videoSrc, true);
            }
        });

    }

    /**
     * true mutes the music stream and false unmutes it. Flags 0 means no volume UI is shown.
     */
    public void closeVoice(boolean state){
        if (state){
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }else{
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * When a video-close event arrives on the main thread, the page is told to leave full screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoClose(VideoEvent.OnVideoCloseEvent eventBase){

        loadJs("javascript:exiteFullScreen()");
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Resumes the WebView and its timers, which pauseTimers stops for every WebView in the
     * process. Portrait is forced unless landscape was already requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
        if (mVolumeChangeObserver != null){
            mVolumeChangeObserver.registerReceiver();
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
        if (mVolumeChangeObserver != null){
            mVolumeChangeObserver.unregisterReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so it no longer points to this destroyed instance.
        super.onDestroy();
        newsDetailActivity = null;
    }

    @Override
    public void onBackPressedSupport() {
        goBack();
    }

    /**
     * The payload is JSON with cid, isReplyComment and replyName. It opens the composer through
     * showOrHideComment, so it expects the comment bar to be visible. A cid other than -1 puts the
     * reply name in the hint and moves the cursor to the end of the text.
     */
    @JavascriptInterface
    public void publishComment(final String infoObj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                CommentVo commentVo = gson.fromJson(infoObj, CommentVo.class);
                currentStateComment = commentVo.isReplyComment();
                currentCommentId = commentVo.getCid();
                edit_to_comment.requestFocus();
                showOrHideComment();
                if (currentCommentId != -1) {//表示不是发表评论，是回复评论
                    edit_to_comment.setHint("回复  " + commentVo.getReplyName() + ":");//提示语，必须写成这个样子，切记
                    String text = edit_to_comment.getText().toString();
                    edit_to_comment.setSelection(text.length());
                }
            }
        });
    }

    /**
     * Maps "1" to "6" to fixed table names. Any other value, null included, gives "".
     */
    private String changeTypeToTableName() {
        String tableName = "";
        if ("1".equals(type)) {
            tableName = "jqxw";
        }

        if ("2".equals(type)) {
            tableName = "lxlt";
        }

        if ("3".equals(type)) {
            tableName = "jtxy";
        }

        if ("4".equals(type)) {
            tableName = "mlmh";
        }

        if ("5".equals(type)) {
            tableName = "hmjj";
        }

        if ("6".equals(type)) {
            tableName = "bdsh";
        }

        return tableName;
    }

    /**
     * 0 shows the already-liked toast; other values show nothing.
     */
    @JavascriptInterface
    public void praiseComment(final int isPraise) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPraise == 0) {
                    ToastTools.show(BigNewsDetailActivity.this, "你已经赞过了");
                }
            }
        });
    }

    @JavascriptInterface
    public void showMainOrComment(final int temp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Counts up to 999 are shown as they are; larger counts are capped, so 1000 shows "999+".
     */
    @JavascriptInterface
    public void getCommentCount(final int count) {
        flag = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count <= 999) {
                    comment_count.setText(count + "");
                } else {
                    comment_count.setText("999+");
                }
            }
        });
    }

    @JavascriptInterface
    public void toMoreComment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jumpToCommentDetail();
            }
        });
    }

    /**
     * The url argument is not read; it runs openAdvs on the UI thread.
     */
    @JavascriptInterface
    public void huDie(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openAdvs();
            }
        });
    }

    /**
     * Shows a confirmation dialog with the number. Confirm opens the dialer with a tel: URI
     * through ACTION_DIAL, so no call is placed directly. Both buttons dismiss the dialog through
     * mDailog.
     */
    @JavascriptInterface
    public void call(final String phoneNum){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDailog = CreateDialogHelper.createDailog(BigNewsDetailActivity.this, getResources().getDimensionPixelOffset(R.dimen.dimen270), -1,-1,phoneNum,false,false,17, 18, false, vn.soltarix.mediapicker.R.string.cancel, R.string.call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDailog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneNum));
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
     * coordinate must be "lat,lon": "30.5,114.3" gives lat 30.5 and lon 114.3. Fewer than two
     * parts or non-numeric text throws. The map screen is started directly from the bridge thread.
     */
    @JavascriptInterface
    public void locate(String connectAddress, String coordinate) {
        Intent intent = new Intent(this, ShowLocationActivity.class);
        String[] splitArr = coordinate.split(",");
        intent.putExtra("lat", Double.parseDouble(splitArr[0]));
        intent.putExtra("lon", Double.parseDouble(splitArr[1]));
        intent.putExtra("title", connectAddress);
        startActivity(intent);
    }

    //去认证
    @JavascriptInterface
    public void toCertificate(String tip) {
        UserProcessor.needCertificationPop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the values getDataFromBundle reads back, using the same keys, plus whatever
        // SaveApplicationUtils.saveBundle stores.
        super.onSaveInstanceState(outState);
        outState.putString("infoId", infoId);
        outState.putString("tableName", tableName);
        outState.putString("type", type);
        outState.putString("newsTitle", newsTitle);
        outState.putString("imgUrl", imgUrl);
        outState.putString("summary", summary);
        outState.putString("termianl_url", terminalUrl);
        SaveApplicationUtils.saveBundle(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getDataFromBundle(savedInstanceState);
    }

    /**
     * Gson target for the publishComment payload. Field names must match the JSON keys cid,
     * isReplyComment and replyName.
     */
    class CommentVo {
        private long cid;
        private boolean isReplyComment;
        private String replyName;

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public boolean isReplyComment() {
            return isReplyComment;
        }

        public void setReplyComment(boolean replyComment) {
            isReplyComment = replyComment;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }
    }

    /**
     * Needs mycenterSetImageUtils, which is set in initViews. A logged-out user is sent to login,
     * and a successful login calls this method again.
     */
    private void openAdvs(){
        if (NewApplication.instance.isLogin()){
            mycenterSetImageUtils.getAdb();
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_BACK_TO_ADVS);
        }
    }

    /**
     * Used by both the back button and the back key: WebView history first, then finish.
     */
    private void goBack(){
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    /**
     * Skips empty URLs, any URL equal (ignoring case) to the current top, and any containing
     * "jump.do". Pushing "A" and then "a" keeps one entry.
     */
    private void recordUrl(String url){
        if (!TextUtils.isEmpty(url)){
            if (!url.equalsIgnoreCase(getLastPageUrl())){
                if (!url.contains("jump.do")){
                    mUrls.push(url);
                }
            }
        }
    }

    /**
     * Returns the top without removing it, or null when the stack is empty.
     */
    private synchronized String getLastPageUrl(){
        return mUrls.size()>0?mUrls.peek():null;
    }

    /**
     * Removes and returns the top, or null when the stack is empty.
     */
    public String popLastPageUrl(){
        return mUrls.empty() ? null : mUrls.pop();
    }
}
