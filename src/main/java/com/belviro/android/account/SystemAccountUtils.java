/*
 * Logs the user in from an account stored in the Android AccountManager. It reads the first
 * account of one fixed type, asks the manager for that account's auth token, splits the token into
 * two parts and passes them to LoginUtil. On every failure path it posts a SystemLoginFailureEvent
 * on the default EventBus instead of returning an error.
 */
package com.belviro.android.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.data.event.EBMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class SystemAccountUtils {

    private static SystemAccountUtils systemAccountUtils;

    private AccountManager mAccountManager;
    private Context mContext;

    private SystemAccountUtils(Context context) {
        this.mContext = context;
        mAccountManager = AccountManager.get(context);
    }

    /**
     * The first caller's context is kept for the life of the process; later calls get the same
     * instance, and their argument is ignored.
     */
    public static SystemAccountUtils getInstance(Context context) {
        if (systemAccountUtils == null) {
            synchronized (SystemAccountUtils.class) {
                if (systemAccountUtils == null) {
                    systemAccountUtils = new SystemAccountUtils(context);
                }
            }
        }
        return systemAccountUtils;
    }

    /**
     * 用系统账号登录
     */
    public void loginSystemAccount() {
        Account[] accountsByType = mAccountManager.getAccountsByType("com.belviro.activation");
        if (accountsByType.length == 0) {
            Log.e("test","无系统账号");
            EventBus.getDefault().post(new EBMsgEvent.SystemLoginFailureEvent());
            return;
        }
        Account account = accountsByType[0];
        // The stored context is cast to Activity here, so the instance must first have been
        // created with an Activity, or this line throws ClassCastException.
        final AccountManagerFuture<Bundle> future = mAccountManager.getAuthToken(account, "Full access", null, (Activity) mContext, null, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getResult blocks until the account manager answers, which is why this runs
                    // on its own thread.
                    Bundle bundle = future.getResult();
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    String[] split = token.split("#:#");
                    if(split==null || split.length==0) {
                        EventBus.getDefault().post(new EBMsgEvent.SystemLoginFailureEvent());
                        return;
                    }
                    // A token without the "#:#" separator splits into one element, so split[1]
                    // throws and the catch below posts the failure event.
                    LoginUtil.getInstance().loginByUP(split[0],split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("test",String.valueOf(e.getMessage()));
                    EventBus.getDefault().post(new EBMsgEvent.SystemLoginFailureEvent());
                }
            }
        }).start();
    }

}
