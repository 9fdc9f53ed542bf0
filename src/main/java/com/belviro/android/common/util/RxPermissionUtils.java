/*
 * Each call builds a new RxPermissions for the activity and subscribes at once. The subscription
 * is not stored, so it runs until RxPermissions completes it, and errors are only printed.
 */
package com.belviro.android.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Asks for runtime permissions through RxPermissions: request reports once whether all were
 * granted, requestEach reports each permission's answer.
 */
public class RxPermissionUtils {

    public interface OnRequestPermissionListener {
        void onRequestPermission(Permission permission);
    }

    public interface OnRequestPermissionListener2 {
        void onRequestPermission(boolean granted);
    }

    @SuppressLint("CheckResult")
    public static void request(Activity activity, OnRequestPermissionListener2 listener, String... permissions) {
        // RxPermissions emits one boolean here, true only if every listed permission was granted.
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            // A null listener still brings up the system dialog; only the answer is dropped.
            if (listener != null) listener.onRequestPermission(granted);
        }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public static void requestEach(Activity activity, OnRequestPermissionListener listener, String... permissions) {
        // One Permission is emitted for each requested name, carrying that name and whether it was
        // granted.
        new RxPermissions(activity).requestEach(permissions).subscribe(permission -> {
            if (listener != null) listener.onRequestPermission(permission);
        }, Throwable::printStackTrace);
    }

    /** As request: one answer for all the permissions. */
    public static void request2(Activity activity, OnRequestPermissionListener2 listener, String... permissions) {
        request(activity, listener, permissions);
    }
}
