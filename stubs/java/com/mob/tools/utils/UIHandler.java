// Stand-in for the Mob tools helper com.mob.tools.utils.UIHandler: runs a Handler.Callback on the
// main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendEmptyMessage(int what, final Handler.Callback callback) {
        final Message msg = Message.obtain();
        msg.what = what;
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        });
    }
}
