/*
 * Drives the login screen. Saved accounts are read from the local database on a worker thread and
 * handed to the main thread through mHandler, which prefills the newest account and offers the
 * rest in a popup list. A login tap validates both fields and calls LoginUtil for
 * name-and-password login. The WeChat, QQ and Weibo icons go through LoginApi and then LoginUtil's
 * third-party login with a per-platform id. Outcomes arrive as EventBus events, registered in
 * onCreate and unregistered in onDestroy; success either opens MainActivity or returns the current
 * user to the caller. A VersionUpdateHelper tagged "login" checks for a new app version at start
 * and can resume a paused download.
 */
package com.belviro.android.common.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.com.belviro.R;
import com.belviro.android.common.adapter.SelectNameAdapter;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.common.util.Const;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.ThirdRegistActivity;
import com.belviro.android.hmt.network.LoginProcessor;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.LoginApi;
import com.belviro.android.hmt.util.OnLoginListener;
import com.belviro.android.hmt.util.UserInfo;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.push.service.PushService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener, as the text watcher for both fields and as the adapter's delete
 * callback, so removing a saved account updates the list, the popup and the database in one place.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SelectNameAdapter.DeleteAccountInterface {

    private Button loginBt;            //登录按钮

    private Button regeistBt;        //注册按钮
    private EditText nameEt;        //用户名
    private Button forget_password;
    private EditText passwordEt;    //登录密码
    private ImageView seePassword;            //查看密码
    private RelativeLayout rl_see_password;    //查看密码的提示点击区域
    private ImageView headPic;
    private RelativeLayout rl_back;            //返回
    private RelativeLayout rl_name_clear;      //清空用户输入
    private RelativeLayout rl_password_clear;    //清空密码
    private RelativeLayout rl_show_account;      //显示已登陆成功的账户
    private ListView accountListview;
    private View popupWindow_view;
    private ImageView show_account;            //显示已成功登录的账号密码
    private View popView;                    //查看密码选择的popview
    private TextView seekPassword;            //查看密码
    private TextView loginBySms;            //通过验证码登录
    private TextView cancle;                //取消
    /**
     * Records whether the password is shown; only setPwdVisibility writes it, and the eye click
     * passes its negation to flip the state.
     */
    private boolean isSee;                    //控制查看密码的眼睛的初始状态
    /**
     * Filled from nameEt only on a login tap and then checked by validate; getStatus uses a local
     * variable of the same name instead.
     */
    private String name;
    /**
     * Written on a login tap, by getStatus and by a pick from the account list; validate reads it.
     */
    private String password;
    private DbManager dm;
    /**
     * Saved accounts, newest first, assigned on the worker thread in initData; the adapter shows
     * this same list and deleAccount removes entries from it.
     */
    private List<CurrentUserInfo> userList;
    /**
     * Result of the eye-click lookup; non-null means the typed name and password together match a
     * saved account.
     */
    private CurrentUserInfo mSelectUserInfo;
    private SharedPreferences sp;
    /**
     * Message code the worker thread sends so that getStatus runs on the main thread.
     */
    private final int WHAT_UPDATE_USER_HISTORY = 0;
    private View blue_line;        //底下的蓝线。

    private ImageView ivWechat;
    private ImageView ivQQ;
    private ImageView ivWeiBo;
    /**
     * 协议
     */
    private TextView mTvRegistLink;
    private TextView mTvPrivateLink;
    private static final String SP_LOGIN_NAME = "preference_login";

    /**
     * <p>
     * 启动入口
     *
     * <a>from 已经存在的页面名称（get from intent result ）</a>
     * </p>
     */
    public static void start(Context context, String from) {
        // Passing KEY_SPLASH as from makes a successful login open MainActivity instead of
        // returning a result to the caller.
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra(PARAMTER_FROM, from);
        context.startActivity(starter);
    }


    /**
     * Intent extra key whose value onCreate keeps in mStartFrom.
     */
    public static final String PARAMTER_FROM = "login_from";
    /**
     * The only value of the from extra that the success handler tests for.
     */
    public static final String KEY_SPLASH = "login_from_splash";

    private String mStartFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_news);
        // Read before any event handler is registered, since onLoginSuccess branches on it.
        mStartFrom = getIntent().getStringExtra(PARAMTER_FROM);
        // Views must exist before initData, whose handler message fills them, and before
        // initListners attaches listeners to them.
        initViews();
        initData();
        initListners();
        // Registered after the views are set up because every login event handler touches them.
        EventBus.getDefault().register(this);
        // The helper is created before checkVersion, which uses it whenever a network is present.
        mUpdateHelper = new VersionUpdateHelper();
        mUpdateHelper.setActivity(this);
        checkVersion();
    }

    /**
     * Asks the update helper to check for a new version under the "login" tag, but only when a
     * network connection is present; onVersionNeedUpdateEvent ignores results carrying any other
     * tag.
     */
    public void checkVersion() {
        boolean isconnect = CheckNetwork.checkNetworkState(this);
        if (isconnect) {
            mUpdateHelper.setActivity(this);
            mUpdateHelper.checkVerison("login");
        }

    }

    /**
     * Runs on the main thread when a login succeeds. It closes the progress dialog started by a
     * password login and any loading dialog that LoginApi holds, then routes by mStartFrom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EBMsgEvent.LoginSuccessEvent event) {
        if (sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();
        }


        if (api != null && api.loadingDilog != null) {
            LoadingDialogUtils.closeDialog(api.loadingDilog);
        }
        // Started from the splash screen, no caller waits for a result, so MainActivity is opened;
        // otherwise the current user is put into the original intent and returned with RESULT_OK.
        if (mStartFrom != null && KEY_SPLASH.equals(mStartFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        } else {
            Intent intent = getIntent();
            intent.putExtra(Const.KEY_LOGIN_SUCCESS, NewApplication.instance.getCurrentUser());
            setResult(RESULT_OK, intent);
        }
        // Both branches end by closing the login screen.
        finish();
    }

    /**
     * Treated as a way into the app without the caller: MainActivity opens whatever mStartFrom
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginNoCertification(EBMsgEvent.LoginNoCertification event) {
        if (sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Three overloads share this name; EventBus picks one by event type. Each closes the dialogs
     * before telling the user what went wrong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.LoginFailureEvent event) {
        if (sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        if (api != null && api.loadingDilog != null) {
            LoadingDialogUtils.closeDialog(api.loadingDilog);
        }
        showDialog("用户名或密码错误！");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.LoinLogOffFailureEvent event) {
        if (sfProgrssDialog!=null){
            sfProgrssDialog.hideCustomProgressDialog();
        }
        if (api != null && api.loadingDilog != null) {
            LoadingDialogUtils.closeDialog(api.loadingDilog);
        }
        showDialog("用户已经注销！");
    }


    /**
     * Lost network is reported with a short toast on the application context rather than a
     * blocking dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailure(EBMsgEvent.NoIntenetEvent noIntenetEvent) {
        if (sfProgrssDialog != null) sfProgrssDialog.hideCustomProgressDialog();

        if (api != null && api.loadingDilog != null) {
            LoadingDialogUtils.closeDialog(api.loadingDilog);
        }
        Toast.makeText(NewApplication.instance, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the update helper before the superclass teardown and unregisters from EventBus, so
     * no handler runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mUpdateHelper != null) mUpdateHelper.release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Skips events while finishing or for other screens' tags. Before showing the update dialog it
     * saves "login" under DOWNLOAD_VIEW, so a later DataAvaliableEvent knows this screen started
     * the download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionNeedUpdateEvent(EBMsgEvent.VersionNeedUpdateEvent event) {
        if (isFinishing()) return;
        if (!"login".equals(event.flag)) return;
        if (mUpdateHelper != null) {
            ShareprefrenceUtils.save(this, "DOWNLOAD_VIEW_TITLE", "DOWNLOAD_VIEW", "login");
            mUpdateHelper.setActivity(this);
            mUpdateHelper.showUpdataDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataAvalialbe(EBMsgEvent.DataAvaliableEvent event) {
        // Acts only when data is available, the screen is not finishing and it is the top
        // activity. Example: helper state STATE_PASUE with saved tag "login" resumes via
        // downLoadApk; the same state with another tag runs checkVersion instead.
        if (!isFinishing() && event.isAvaliable && mUpdateHelper != null) {
            if (TopActivityUtils.isTopActivy(this, LoginActivity.class.getName())) {
                String downView = ShareprefrenceUtils.get(this, "DOWNLOAD_VIEW_TITLE", "DOWNLOAD_VIEW");
                if (mUpdateHelper.getState() == VersionUpdateHelper.STATE_PASUE && "login".equals(downView)) {
                    mUpdateHelper.setActivity(this);
                    mUpdateHelper.downLoadApk();
                } else {
                    checkVersion();
                }
            }
        }
    }

    /**
     * Main-thread handler. The initData worker posts WHAT_UPDATE_USER_HISTORY here so that the
     * view updates in getStatus happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPDATE_USER_HISTORY) {

                getStatus();
            }
        }
    };


    private void initViews() {
        sp = NewApplication.instance.getSharedPreferences("preference_login", Context.MODE_PRIVATE);
        loginBt = (Button) findViewById(R.id.login_news);
        regeistBt = (Button) findViewById(R.id.regesit_news);
        nameEt = (EditText) findViewById(R.id.nameEt_news);
        nameEt.requestFocus();
        passwordEt = (EditText) findViewById(R.id.passwordEt_news);
        // Any change to the name empties the password, so a password never stays paired with a
        // different user; for this reason, code that fills both fields always sets the name first.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordEt.setText("");
            }
        });
        seePassword = (ImageView) findViewById(R.id.see_password);
        rl_see_password = (RelativeLayout) findViewById(R.id.rl_see_password);
        headPic = (ImageView) findViewById(R.id.contact_head_news);
        rl_back = (RelativeLayout) findViewById(R.id.ll_back);
        rl_name_clear = (RelativeLayout) findViewById(R.id.rl_name_clear);
        rl_password_clear = (RelativeLayout) findViewById(R.id.rl_password_clear);
        blue_line = findViewById(R.id.divide);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        ivQQ = (ImageView) findViewById(R.id.iv_qq);
        ivWeiBo = (ImageView) findViewById(R.id.iv_weibo);

        // Shared database manager used here to read, match and delete saved accounts.
        dm = Dbutils.getInstance().getDM();
        mTvRegistLink = (TextView) findViewById(R.id.tv_user_regist_link);
        mTvPrivateLink = (TextView) findViewById(R.id.tv_private_link);
        // Both agreement links are drawn underlined and anti-aliased.
        mTvRegistLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvRegistLink.getPaint().setAntiAlias(true);
        mTvPrivateLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvPrivateLink.getPaint().setAntiAlias(true);
        // The contents of both popups are inflated once here and reused every time a popup is
        // shown.
        initAccountPop();
        initSeekPopView();
        forget_password = (Button) findViewById(R.id.forget_password);
    }


    /**
     * Inflates the saved-account list layout; its adapter is attached only when the list is first
     * opened.
     */
    private void initAccountPop() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.account_pop, null, false);
        accountListview = (ListView) popupWindow_view.findViewById(R.id.account_listview);
        rl_show_account = (RelativeLayout) findViewById(R.id.rl_show_account);
        show_account = (ImageView) findViewById(R.id.show_account);
    }

    /**
     * The three items of this view open the password-recovery, SMS-login and cancel actions in
     * onClick.
     */
    private void initSeekPopView() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_seek_password, null);
        seekPassword = (TextView) popView.findViewById(R.id.seekPassword);
        loginBySms = (TextView) popView.findViewById(R.id.loginBySms);
        cancle = (TextView) popView.findViewById(R.id.cancle);
    }


    /**
     * Loads every saved account ordered by date, newest first, off the main thread. On a database
     * error nothing is posted, so the fields stay empty.
     */
    private void initData() {
        new Thread(new Runnable() {  //在子线程中读取历史账号
            @Override
            public void run() {
                try {
                    userList = dm.selector(CurrentUserInfo.class).orderBy("date", true).findAll();
                    // The handler message is what lets main-thread code read the userList assigned
                    // just above.
                    mHandler.sendEmptyMessage(WHAT_UPDATE_USER_HISTORY);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Does nothing when the third-party login flag is set or no account is saved. Otherwise it
     * fills avatar, name and password from the first, newest entry and refreshes both clear
     * buttons.
     */
    private void getStatus() {
        if(GloableVarShareprefrence.isThirdLogin(this)){
            return;
        }
        if (userList == null || userList.isEmpty()) return;//如果数据库没有数据 就不更新页面

        CurrentUserInfo currentUserInfo = userList.get(0);

        // The stored avatar path is appended to the login host, and a default image is shown while
        // it loads or if it fails.
        ImageLoadUtil.INSTANCE.loadCircle(this, MyApplication.LOGIN_HOST + currentUserInfo.getHeadpic(), headPic, R.mipmap.head_default);
        String name = currentUserInfo.getName();
        // Setting the name fires the watcher that empties the password, which is why the saved
        // password is written after it.
        nameEt.setText(name);
        getClearButton(nameEt, rl_name_clear);
        password = currentUserInfo.getPassword();
        if (password != null) {

            passwordEt.setText(password);
        } else {
            passwordEt.setText("");
        }
        passwordEt.setText(password);
        getClearButton(passwordEt, rl_password_clear);
    }

    /**
     * Attaches every click and text listener; it must run after initViews, since it uses the views
     * found there.
     */
    private void initListners() {
        rl_back.setOnClickListener(this);
        nameEt.setOnClickListener(this);
        regeistBt.setOnClickListener(this);
        loginBt.setOnClickListener(this);
        headPic.setOnClickListener(this);
        rl_see_password.setOnClickListener(this);
        // The activity's own afterTextChanged toggles the clear buttons, so nameEt carries two
        // watchers: this one and the password-clearing one.
        nameEt.addTextChangedListener(this);
        passwordEt.addTextChangedListener(this);
        rl_name_clear.setOnClickListener(this);
        rl_password_clear.setOnClickListener(this);
        rl_show_account.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWeiBo.setOnClickListener(this);
        mTvRegistLink.setOnClickListener(this);
        mTvPrivateLink.setOnClickListener(this);
        // Positions match userList because the adapter shows that same list. A pick fills name,
        // avatar and password in that order, masks the password again, syncs the password field
        // and closes the popup.
        accountListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrentUserInfo mCurrentUserInfo = userList.get(position);
                nameEt.setText(mCurrentUserInfo.getName());

                ImageLoadUtil.INSTANCE.loadCircle(LoginActivity.this,MyApplication.LOGIN_HOST + mCurrentUserInfo.getHeadpic(), headPic, R.mipmap.head_default);

                if (mCurrentUserInfo.getPassword() != null) {
                    passwordEt.setText(mCurrentUserInfo.getPassword());
                } else {
                    passwordEt.setText("");
                }
                setPwdVisibility(false);
                password = mCurrentUserInfo.getPassword();
                if (accountPopupWindow != null && accountPopupWindow.isShowing()) {
                    accountPopupWindow.dismiss();
                }
            }
        });
        seekPassword.setOnClickListener(this);
        loginBySms.setOnClickListener(this);
        cancle.setOnClickListener(this);
        forget_password.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_news: //登录
                // The texts go into the name and password fields first, because validate checks
                // those fields rather than the views.
                name = nameEt.getText().toString();
                password = passwordEt.getText().toString();
                if (validate()) {
                    login(name, password);
                    // The progress dialog stays up until one of the EventBus result handlers hides
                    // it.
                    sfProgrssDialog= SFProgrssDialog.createProgrssDialog(this);
                    sfProgrssDialog.showCustomProgrssDialog("");

                }
                break;
            case R.id.regesit_news: //注册
                VertifyCodeActivity.startActivity(this, "regeist");
                break;
            case R.id.contact_head_news: //点击头像
                break;
            case R.id.ll_back: //返回
                hideSoftInputView();
                // Closes the keyboard, then finishes after a 100 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
            case R.id.rl_see_password: //查看密码
                try {
                    // Looks for a saved account matching both typed values exactly. A match means
                    // the password came from history, so the field is cleared and focused instead
                    // of revealing it; only a typed password can be toggled visible.
                    mSelectUserInfo = dm.selector(CurrentUserInfo.class).where("name", "=", nameEt.getText().toString()).and("password", "=", passwordEt.getText().toString()).findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (mSelectUserInfo == null) {
                    setPwdVisibility(!isSee);
                } else {
                    passwordEt.setText("");
                    passwordEt.requestFocus();
                }
                break;
            case R.id.rl_name_clear:
                // Clearing the name also clears the password, moves focus back and resets the
                // avatar.
                nameEt.setText("");  //用户名
                passwordEt.setText("");
                nameEt.requestFocus();

                headPic.setImageResource(R.mipmap.head_picture);
                break;
            case R.id.rl_password_clear:
                passwordEt.setText("");
                break;
            case R.id.forget_password:  //忘记密码
                showSeekPassWordPop();
                break;
            case R.id.seekPassword: //在popwindow界面 查看用户密码
                VertifyCodeActivity.startActivity(this, "seek_password");
                break;
            case R.id.loginBySms: //在popwindow界面 短信验证登录
                VertifyCodeActivity.startActivity(this, "smsLogin");
                break;

            case R.id.cancle: //在popwindow界面 取消
                if (seekPsdPopupWindow != null && seekPsdPopupWindow.isShowing()) {
                    seekPsdPopupWindow.dismiss();
                }
                break;
            case R.id.rl_show_account: //显示已成功登录的账号

                // The icon switches to its open state here; the dismiss listener in showAccountPop
                // switches it back.
                show_account.setBackgroundResource(R.mipmap.showing_account);
                if (userList == null || userList.isEmpty()) return;
                hideSoftInputView();
                showAccountPop();
                // The adapter is created once over userList itself, so later opens only need
                // notifyDataSetChanged.
                if (selectNameAdapter == null) {
                    selectNameAdapter = new SelectNameAdapter(this, userList);
                    accountListview.setAdapter(selectNameAdapter);
                    selectNameAdapter.setOnClicked(this);
                } else {
                    selectNameAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_user_regist_link: //跳转到注册合同
                Intent agreeIntent = new Intent(this, RegeistAgreeMentsActivity.class);
                startActivity(agreeIntent);
                break;
            case R.id.tv_private_link: //跳转到隐私政策
                Intent privatePolicyIntent = new Intent(this, PrivatePolicyMentsActivity.class);
                startActivity(privatePolicyIntent);
                break;
            // The three icons call the one-argument login overload, each with its platform's name
            // constant.
            case R.id.iv_wechat: //去授权登录
                login(Wechat.NAME);
                break;
            case R.id.iv_qq: //qq授权登录
                login(QQ.NAME);
                break;
            case R.id.iv_weibo: //微博授权登录
                login(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the password with the visible-password input type, false masks it. In both cases
     * the cursor is put back at the end of the text and isSee records the new state.
     */
    private void setPwdVisibility(boolean isInVisible) {
        if (isInVisible) {
            seePassword.setBackgroundResource(R.mipmap.see_password);
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = passwordEt.getText();
            Selection.setSelection(etable, etable.length());
            isSee = true;
        } else {
            seePassword.setBackgroundResource(R.mipmap.no_see_password);
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = passwordEt.getText();
            Selection.setSelection(etable, etable.length());
            isSee = false;
        }
    }


    /**
     * Builds a new focusable popup over popView on every call and shows it at the bottom of the
     * window. With a background set and outside touches enabled, a tap outside closes it.
     */
    private void showSeekPassWordPop() {
        seekPsdPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        seekPsdPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        seekPsdPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        seekPsdPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        seekPsdPopupWindow.setFocusable(true);
        seekPsdPopupWindow.setOutsideTouchable(true);
        seekPsdPopupWindow.showAtLocation(loginBt, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window by rewriting and reapplying its
        // attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Replaced by every showAccountPop call; the list click and deleAccount dismiss the current
     * one.
     */
    private PopupWindow accountPopupWindow;

    /**
     * Shows the saved-account list as a dropdown under the divider line, full width and as tall as
     * its content.
     */
    private void showAccountPop() {
        accountPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        accountPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        accountPopupWindow.setFocusable(true);
        accountPopupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        blue_line.getLocationOnScreen(location);
        accountPopupWindow.showAsDropDown(blue_line);

        accountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                show_account.setBackgroundResource(R.mipmap.show_account);
            }
        });

    }

    /**
     * Checks the name first, so when both are empty only the name is reported. Each failure shows
     * a modal dialog and returns false, which keeps the login from starting.
     */
    private boolean validate() {

        if (TextUtils.isEmpty(name)) {
            showDialog("用户名称是必填项！");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            showDialog("用户密码是必填项！");
            return false;
        }
        return true;
    }

    /**
     * Password login is handed to LoginUtil; its outcome reaches this screen as one of the
     * EventBus events handled above.
     */
    private void login(String name, String password) {
        LoginUtil.getInstance().loginByUP(name, password);
    }

    /**
     * Non-cancelable alert whose single confirm button only closes it.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by both fields, so any edit rechecks both clear buttons.
     */
    @Override
    public void afterTextChanged(Editable s) {
        getClearButton(nameEt, rl_name_clear);
        getClearButton(passwordEt, rl_password_clear);
    }

    /**
     * Shows the clear area when the field has text, and otherwise makes it INVISIBLE, which keeps
     * its layout space.
     */
    private void getClearButton(EditText editText, RelativeLayout imageView) {
        if (editText.getText().toString() != null && !TextUtils.isEmpty(editText.getText().toString())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back key event (repeat count 0) it touches the pending HttpUtils handle
        // and, when nobody is logged in, cancels the push connection. The key then goes to the
        // superclass, but onBackPressed below is empty, so back does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (HttpUtils.iscancle != null) {
                HttpUtils.iscancle.isCancelled();
            }
            if (!NewApplication.instance.isLogin()) {
                PushService.cancleConnection();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called by the adapter's delete action. It clears the form if it shows that account, removes
     * the entry from userList, refreshes the adapter and closes the popup once the list is empty.
     * The database row is then deleted, and a failure there is only logged.
     */
    @Override
    public void deleAccount(CurrentUserInfo currentUserInfo) {
        if (nameEt.getText().toString().equals(currentUserInfo.getName())) {
            nameEt.setText("");
            passwordEt.setText("");
            headPic.setImageResource(R.mipmap.head_picture);
        }
        userList.remove(currentUserInfo);
        selectNameAdapter.setList(userList);
        selectNameAdapter.notifyDataSetChanged();
        if (userList.isEmpty()) {
            accountPopupWindow.dismiss();
        }
        try {
            dm.delete(currentUserInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /*************************************
     * ==========第三方登录方法============
     ************************************/
    private LoginApi api;

    /**
     * 调用sdk,获取第三方登录信息
     *
     * @param platformName 第三方平台名称
     */

    private void login(String platformName) {
        // A new LoginApi on every tap; the field keeps it so the result handlers can close its
        // loading dialog.
        api = new LoginApi();
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                Platform plat = ShareSDK.getPlatform(platform);
                showplatFrom(plat);
                showMap(res);
                if (QQ.NAME.equals(platform)) {
                    getQQunionId(res);
                } else if (Wechat.NAME.equals(platform)) {
                    String unionId = (String) res.get("unionid");
                    startService(platform, res, unionId);
                } else if (SinaWeibo.NAME.equals(platform)) {
                    String unionId = res.get("id") + "";
                    startService(platform, res, unionId+"");
                }
                // Returns true for every platform, including ones none of the branches match.
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }

    /**
     * uid and platformName are kept after startService so that onThridPartyNoUser can hand them to
     * the registration screen.
     */
    private String uid;
    private String platformName;

    /**
     * Records the id and platform in fields, then asks LoginUtil to log in with them; the res map
     * is not used.
     */
    private void startService(final String platform, final HashMap<String, Object> res, String unionid) {
        uid = unionid;
        platformName = platform;
        LoginUtil.getInstance().loginByThridPlatForm(uid, platformName);
    }


    /**
     * Sends the QQ access token to QQ's token-info service with unionid set to 1 and continues
     * like the other platforms once the reply arrives. Errors, cancellation and completion
     * callbacks do nothing.
     */
    private void getQQunionId(final HashMap<String, Object> res) {

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        String url = "https://graph.qq.com/oauth2.0/me";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("access_token", qq.getDb().getToken());
        requestParams.addBodyParameter("unionid", "1");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                // 从返回文本中截取unionid
                int firstindex = s.indexOf("unionid\":\"");
                int lastindex = s.indexOf("\"}");
                // The id is cut from the reply text by searching strings. Example: for a reply
                // ending in "unionid":"ABC"}, the cut starts just after unionid":" and stops at
                // the first quote-brace, giving ABC.
                String unionId = s.substring(firstindex + "unionid\":\"".length(), lastindex);
                Log.i("showMap", "unionid= " + unionId);
                startService(QQ.NAME, res, unionId);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Writes every key and value of the returned user map to the log under the showMap tag.
     */
    private void showMap(HashMap<String, Object> res) {
        Iterator it = res.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Log.i("showMap", "key_name= " + key + " :  subType= " + res.get(key));
        }
    }

    /**
     * Logs the user id stored in the platform's local record.
     */
    private void showplatFrom(Platform platform) {
        PlatformDb platDb = platform.getDb();
        Log.i("showMap1", "userind= " + platDb.getUserId());
    }

    /**
     * When the server reports no account for the third-party id, opens ThirdRegistActivity with
     * the platform and id that startService saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThridPartyNoUser(EBMsgEvent.ThirdPartyNoUserErrorEvent event) {

        Intent intent = new Intent(this, ThirdRegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("platFrom", platformName);
        intent.putExtra("id", uid);
        startActivity(intent);

    }


    //屏蔽BACK键
    @Override
    public void onBackPressed() {
    }

    /****************************************
     * ========应用内更新使用=================
     **************************************/
    private VersionUpdateHelper mUpdateHelper;
    /**
     * Replaced by every showSeekPassWordPop call; the cancel item dismisses the current one.
     */
    private PopupWindow seekPsdPopupWindow;

    /**
     * Created the first time the account list opens; deleAccount swaps its list and refreshes it.
     */
    private SelectNameAdapter selectNameAdapter;

    private LoginProcessor loginProcessor = new LoginProcessor();


}
