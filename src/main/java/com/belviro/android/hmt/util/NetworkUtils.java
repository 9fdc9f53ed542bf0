/*
 * Restarts the push service through PushService.startServiceByTicketKey, always passing the
 * application instance.
 */
package com.belviro.android.hmt.util;

import android.content.Context;

import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.push.service.PushService;

public class NetworkUtils {

    public static void reConnect() {
        // Does nothing unless MainActivity.mActivity is set.
        if (MainActivity.mActivity == null) return;
        PushService.startServiceByTicketKey(NewApplication.instance);
    }

    public static void reConnect(Context context) {
        // The context argument is not used, and there is no activity check here.
        PushService.startServiceByTicketKey(NewApplication.instance);
    }
}
