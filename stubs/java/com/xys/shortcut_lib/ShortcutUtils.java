// Small working replacement for the local module com.xys.shortcut_lib (ShortcutUtils): pins a
// launcher shortcut through ShortcutManager (API 26+), or the INSTALL_SHORTCUT broadcast before that.
package com.xys.shortcut_lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

public class ShortcutUtils {

    /**
     * Adds a home-screen shortcut named shortcutName that starts actionIntent. With allowRepeat
     * false an existing shortcut of that name is left as it is.
     */
    public static void addShortcut(Context context, Intent actionIntent, String shortcutName, boolean allowRepeat, Bitmap iconBitmap) {
        if (context == null || actionIntent == null || shortcutName == null) {
            return;
        }
        if (!allowRepeat && ShortcutSuperUtils.isShortCutExist(context, shortcutName)) {
            return;
        }
        if (actionIntent.getAction() == null) {
            actionIntent.setAction(Intent.ACTION_VIEW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null || !manager.isRequestPinShortcutSupported()) {
                return;
            }
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutName)
                    .setShortLabel(shortcutName)
                    .setIntent(actionIntent);
            if (iconBitmap != null) {
                builder.setIcon(Icon.createWithBitmap(iconBitmap));
            }
            manager.requestPinShortcut(builder.build(), null);
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra("duplicate", allowRepeat);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
            if (iconBitmap != null) {
                install.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
            }
            context.sendBroadcast(install);
        }
    }
}
