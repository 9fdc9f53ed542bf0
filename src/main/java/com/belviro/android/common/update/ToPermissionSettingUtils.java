/*
 * Opens the system settings page for this app's own package, which the constructor's Activity
 * supplies.
 */
package com.belviro.android.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page of the system settings, where the user grants permissions.
 */
public class ToPermissionSettingUtils {

    private final Activity activity;

    public ToPermissionSettingUtils(Activity activity) {
        this.activity = activity;
    }

    public void toPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Starts the settings screen in its own task, separate from the calling screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
