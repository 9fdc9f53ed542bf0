// Small working replacement for the local module com.xys.shortcut_lib (ShortcutSuperUtils): asks
// ShortcutManager (API 25+) whether a pinned shortcut of this name exists; earlier versions answer false.
package com.xys.shortcut_lib;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutSuperUtils {

    public static boolean isShortCutExist(Context context, String shortcutName) {
        if (context == null || shortcutName == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            CharSequence label = info.getShortLabel();
            if (shortcutName.equals(info.getId()) || (label != null && shortcutName.contentEquals(label))) {
                return true;
            }
        }
        return false;
    }
}
