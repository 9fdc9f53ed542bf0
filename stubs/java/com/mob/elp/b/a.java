// Stand-in for the Mob in-app message SDK: the message dialog. It shows a plain dialog titled by the
// message's work id (the SDK's own dialog layout is not rebuilt).
package com.mob.elp.b;

import android.app.Activity;
import android.app.Dialog;

import com.mob.elp.PushMessage;

public class a {
    private static final a INSTANCE = new a();
    private Dialog dialog;

    public static a b() {
        return INSTANCE;
    }

    public Dialog a() {
        return dialog;
    }

    public void a(Activity activity, PushMessage message, String workId) {
        dialog = new Dialog(activity);
        dialog.setTitle(workId);
        dialog.show();
    }
}
