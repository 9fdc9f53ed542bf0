package com.belviro.android.ezsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belviro.android.data.event.EBCommEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Ezviz SDK broadcasts: after the Ezviz login page succeeds (OAUTH_SUCCESS) the screens waiting
 * for the login are told through a sticky EzLoginSuccessEvent.
 */
public class EzvizBroadcastReceiver extends BroadcastReceiver {

    public static final String OAUTH_SUCCESS_ACTION = "com.videogo.action.OAUTH_SUCCESS_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && OAUTH_SUCCESS_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().postSticky(new EBCommEvent.EzLoginSuccessEvent());
        }
    }
}
