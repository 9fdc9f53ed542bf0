/*
 * Handles Xiaomi push SDK callbacks for pass-through messages, notification arrival and clicks,
 * command results and the registration result. Each callback logs what it received and keeps the
 * latest values in instance fields. A notification click opens SplashActivity, carrying a push
 * extra, when MainActivity.mActivity is null, and HomeActivity otherwise. A successful
 * registration with a non-empty id passes that id to CallUtils.sendClient tagged as a XIAOMI
 * phone.
 */
package com.belviro.android.push.mi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belviro.android.common.activity.SplashActivity;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.enums.EnumPhoneType;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    /**
     * Starts at -1 so it differs from the success code 0 that the callbacks below check for.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mUserAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The content is stored in mMessage and logged in one expression.
        log("onReceivePassThroughMessage", (mMessage = message.getContent()));
        // Only the first non-empty value among topic, alias and user account is recorded; a
        // message with both a topic and an alias records just the topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            log("onReceivePassThroughMessage", mTopic = message.getTopic());
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            log("onReceivePassThroughMessage", mAlias = message.getAlias());
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            log("onReceivePassThroughMessage", mUserAccount = message.getUserAccount());
        }
    }

    /**
     * Logs at error level under MiPush_TAG as "what:value", for example "onCommandResult:abc".
     */
    private void log(String what, String approve) {
        Log.e(MiPushManager.MiPush_TAG, what + ":" + approve);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        log("onNotificationMessageClicked", message.toString());

        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            log("onNotificationMessageClicked", (mTopic = message.getTopic()));
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            log("onNotificationMessageClicked", (mAlias = message.getAlias()));
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            log("onNotificationMessageClicked", (mUserAccount = message.getUserAccount()));
        }

        // A null static activity reference takes the launch path through the splash screen, with
        // the push extra marking it as push-opened.
        if (MainActivity.mActivity == null) {
            Intent pa = new Intent(context, SplashActivity.class);
            pa.putExtra(MiPushManager.PUSH_TAG, MiPushManager.PUSH_TAG);
            // A new-task flag is needed because the context here is not an Activity.
            pa.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pa);
        } else {
            Intent pa = new Intent(context, HomeActivity.class);
            pa.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pa);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        log("onNotificationMessageArrived", message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            log("onNotificationMessageArrived", mTopic = message.getTopic());
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            log("onNotificationMessageArrived", mAlias = message.getAlias());
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            log("onNotificationMessageArrived", mUserAccount = message.getUserAccount());
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        log("onCommandResult", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        // Missing or short argument lists give null rather than an index error; a "register"
        // result with arguments ["abc"] gives cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch updates state only when the result code is 0, so failed commands are logged
        // above but change no field.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log("onCommandResult", cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log("onCommandResult", cmdArg1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log("onCommandResult", cmdArg1);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log("onCommandResult", cmdArg1);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log("onCommandResult", cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log("onCommandResult", mStartTime + "-" + mEndTime);
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        log("onReceiveRegisterResult", message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // An empty id is not forwarded. The action name, the "add" operation, and the type
                // and value arrays are passed in matching order: the id, then the enum name.
                if(!StringUtils.isEmpty(mRegId)){
                    CallUtils.sendClient("pushTokenKeyAction", "add",
                            new Class[] { String.class, String.class },
                            new Object[] { mRegId, EnumPhoneType.XIAOMI.name() }, context);
                }
                log("onReceiveRegisterResult", mRegId);
            }
        }
    }
}
