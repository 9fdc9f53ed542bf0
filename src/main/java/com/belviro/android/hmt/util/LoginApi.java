/*
 * Runs a third-party login through ShareSDK for a platform name set beforehand, and hands the
 * resulting user info to an OnLoginListener on the main thread. login clears any existing
 * authorization, shows a loading dialog and requests the user info. The platform listener turns
 * each user-info outcome into a Message for the main-looper Handler. handleMessage then shows a
 * toast for a cancel or an error, or calls the listener on completion. setPlatform must be called
 * before login, and setOnLoginListener too if the result is to reach anyone.
 */
package com.belviro.android.hmt.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.belviro.android.common.view.LoadingDialogUtils;

import java.util.HashMap;

public class LoginApi implements Handler.Callback {
    /**
     * Message codes passed from the ShareSDK callbacks to handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    // 上下文
    private Context context;
    /**
     * Name passed to ShareSDK.getPlatform; login does nothing while it is null.
     */
    private String platform;
    private Handler handler;
    private OnLoginListener loginListener;
    /**
     * Created in login and dismissed at the start of every ShareSDK callback, whatever the action.
     */
    public Dialog loadingDilog;

    public LoginApi() {
        // Bound to the main looper, so the toasts and the listener run on the UI thread whichever
        // thread the callbacks arrive on.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener login) {
        loginListener = login;
    }

    @SuppressWarnings("deprecation")
    public void login(Context context) {
        // The application context is kept for the later toasts; the loading dialog below is built
        // with the passed context itself.
        this.context = context.getApplicationContext();
        if (platform == null) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }

        // Removing an existing valid authorization forces a fresh authorization on every login.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);

        loadingDilog = LoadingDialogUtils.createLoadingDialog(context, "");
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform plat, int action, Throwable t) {
                loadingDilog.dismiss();
                // Only failures of the user-info request reach the handler. Errors for other
                // actions just dismiss the dialog and print the stack trace.
                if (action == Platform.ACTION_USER_INFOR) {
                    LoadingDialogUtils.closeDialog(loadingDilog);
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
                t.printStackTrace();
            }

            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                loadingDilog.dismiss();
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    // The platform name and the result map travel together in an Object array that
                    // handleMessage unpacks by index.
                    msg.obj = new Object[]{plat.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            public void onCancel(Platform plat, int action) {
                loadingDilog.dismiss();
                if (action == Platform.ACTION_USER_INFOR) {
                    LoadingDialogUtils.closeDialog(loadingDilog);
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = plat;
                    handler.sendMessage(msg);
                }
            }
        });
        // Passing null requests the info of the account being authorized; the outcome arrives
        // through the listener above.
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                Toast.makeText(context, "已取消授权", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Throwable t = (Throwable) msg.obj;
                String text = "caught error: " + t.getMessage();
                // A throwable without a message is taken to mean the platform's app is not
                // installed; any other error is shown as a failed authorization.
                if(t.getMessage() == null) {
                    Toast.makeText(context, "您未安装该应用", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "未授权成功", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String plat = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // Without a listener the completed result is dropped silently.
                if (loginListener != null) {
                    loginListener.onLogin(plat, res);
                }
            }
            break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Logs each key and value of a result map under the tag showMap.
     */
    private void showMap(HashMap<String, Object> res) {
        for (String key : res.keySet()) {
            Log.i("showMap", "key= " + key + " :  subType= " + res.get(key));
        }
    }

    private void showplatFrom(Platform user) {
        Toast.makeText(context, user.getDb().getUserId(), Toast.LENGTH_LONG)
                .show();
        Log.i("showMap1", "userind= " + user.getDb().getUserId());
    }

}
