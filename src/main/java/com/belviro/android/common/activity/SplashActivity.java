/*
 * Launch screen that decides where the app goes next. onCreate closes itself on duplicate
 * launches, keeps any deep-link type/params pair, runs autoLogin, and posts either the guide
 * switch on first run or, after requesting account and coarse-location permissions, the main
 * switch. The handler opens GuideActivity at once, or after one second calls startPush, which
 * opens MainActivity when logged in and LoginActivity otherwise. A SystemLoginFailureEvent from
 * the EventBus also reaches startPush, and the guide and main intents carry startEnttiy and the
 * shortcut extra along.
 */
package com.belviro.android.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.belviro.android.account.SystemAccountUtils;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.service.ScreenService;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.push.PushConsoleChoose;
import com.belviro.push.service.PushService;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 程序入口
 */
public class SplashActivity extends Activity implements MapLocationInterface {
    /**
     * Rebuilt from scratch before each forward, so extras from an earlier attempt never leak into
     * the next intent.
     */
    private Intent mIntent;
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * isFirstEnter reads this key from the my_pref file; only the value false, in any letter case,
     * marks the guide as already seen, and this class never writes it.
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    private static final int SWITCH_MAINACTIVITY = 1000;
    private static final int SWITCH_GUIDACTIVITY = 1001;
    private RelativeLayout bgSplash;
    private StartEnttiy startEnttiy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the possible early finish; onDestroy unregisters, so the subscription
        // is dropped even on that path.
        EventBusUtils.getInstance().register(this);

        String shortcut = getIntent().getStringExtra("shortcut");
        // Without a shortcut extra, an activity that is not the task root has other activities
        // beneath it in its task, so this launch is dropped.
        if (StringUtils.isEmpty(shortcut) && !isTaskRoot()) {
            finish();
            return;
        }

        // For a view intent the type and params query parameters are kept; either is null when the
        // link lacks it.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String type = uri.getQueryParameter("type");
            String params = uri.getQueryParameter("params");
            startEnttiy = new StartEnttiy(type, params);
        }

        setContentView(R.layout.activity_splash);
        bgSplash = (RelativeLayout) findViewById(R.id.id_splash);
        // className is only checked for null or empty; the stored flag alone decides the result.
        boolean isFirstEnter = isFirstEnter(SplashActivity.this, SplashActivity.this.getClass().getName());

        if (isFirstEnter) {
            // Even with a zero delay the message is queued, so it is handled after onCreate
            // returns and after autoLogin has run.
            mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 0);
        } else {
            RxPermissionUtils.requestEach(this, new RxPermissionUtils.OnRequestPermissionListener() {
                @Override
                public void onRequestPermission(Permission permission) {
                    switch (permission.name) {
                        // The location request is made whenever this permission is reported,
                        // whatever permission.granted says.
                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                            MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), SplashActivity.this);
                            break;
                        case Manifest.permission.GET_ACCOUNTS:
                            LogUtil.e("get_accounts:" + permission.granted);
                            break;
                    }
                }
            }, Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Posted right after the request, so navigation does not wait for the permission
            // results.
            mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 0);
        }
        autoLogin();
        MyApplication.isCheckVersion = true;
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWITCH_GUIDACTIVITY:
                    mIntent = new Intent();
                    if (startEnttiy != null) {
                        mIntent.putExtra("startEnttiy", startEnttiy);
                    }
                    mIntent.setClass(SplashActivity.this, GuideActivity.class);
                    String shortcut = getIntent().getStringExtra("shortcut");
                    if (!StringUtils.isEmpty(shortcut)) {
                        mIntent.putExtra("shortcut", shortcut);
                    }
                    startActivity(mIntent);
                    finish();
                    break;
                case SWITCH_MAINACTIVITY:
                    // Waits 1000 ms on this same handler before building the intent and deciding
                    // between main and login screens.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIntent = new Intent();
                            if (startEnttiy != null) {
                                mIntent.putExtra("startEnttiy", startEnttiy);
                            }
                            startPush(mIntent);
                        }
                    }, 1000L);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startPush(Intent mIntent) {
        // The login state decides the target; the login branch goes through LoginActivity.start
        // and drops startEnttiy and the shortcut.
        if (NewApplication.instance.isLogin()) {
            mIntent.setClass(SplashActivity.this, MainActivity.class);
            String shortcut = getIntent().getStringExtra("shortcut");
            if (!StringUtils.isEmpty(shortcut)) {
                mIntent.putExtra("shortcut", shortcut);
            }
            startActivity(mIntent);
            finish();
        } else {
            LoginActivity.start(this, "login_from_splash");
            finish();
        }
    }


    /**
     * 判断是否为第一次启动引导页
     *
     * @param context
     * @param className
     * @return true:第一次启动
     */
    private boolean isFirstEnter(Context context, String className) {
        // Null or empty input counts as not first entry, which sends the launch down the
        // permission and main-screen path.
        if (context == null || className == null
                || "".equalsIgnoreCase(className))
            return false;
        SharedPreferences mPreferences = context.getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // A missing key defaults to true, so a first install shows the guide; for example FALSE
        // returns false, while any other text returns true.
        String firstIn = mPreferences.getString(KEY_GUIDE_ACTIVITY, "true");
        return !firstIn.equalsIgnoreCase("false");
    }

    //自动登录，如果失败或未登录走登录，反之走订阅
    private void autoLogin() {
        try {
            List<CurrentUserInfo> currentUserInfos = Dbutils.getInstance().getDM().selector(CurrentUserInfo.class).findAll();
            // Only when this check holds and no CurrentUserInfo rows are stored does it start the
            // system account login and return; otherwise the push and screen services are started.
            if (PushConsoleChoose.isClound()) {
                if (currentUserInfos == null || currentUserInfos.isEmpty()) {
                    SystemAccountUtils.getInstance(this).loginSystemAccount();
                    return;
                }
            }
            Log.e("PushService", "SplashActivity startService");
            PushService.startServiceByTicketKey(this);
            ScreenService.start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemLoginFailure(EBMsgEvent.SystemLoginFailureEvent systemLoginFailureEvent) {
        mIntent = new Intent();
        if (startEnttiy != null) {
            mIntent.putExtra("startEnttiy", startEnttiy);
        }
        startPush(mIntent);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(AreaEntity areaEntity) {
        // Marked as not last before being applied with automatic location status.
        areaEntity.setIsLast(false);
        ChangeAllArea.changAll(areaEntity, EnumLocationStatus.AUTO);

    }

    @Override
    public void onLocationError(String msg) {

    }
}
