// Stand-in for com.google.zxing.util.ProjectorUtil of the app's local ZXing client module: keeps the
// dialogs handed to it so they can be dismissed together.
package com.google.zxing.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class ProjectorUtil {
    private static ProjectorUtil instance;
    private final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized ProjectorUtil getInstance() {
        if (instance == null) {
            instance = new ProjectorUtil();
        }
        return instance;
    }

    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            dialogs.add(dialog);
        }
    }

    public void dismissAll() {
        for (Dialog d : dialogs) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        dialogs.clear();
    }
}
