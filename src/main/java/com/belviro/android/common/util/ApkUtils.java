/*
 * Sends an existing APK file to the installer through a VIEW intent started from the application
 * instance. A null path or a missing file does nothing.
 */
package com.belviro.android.common.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.belviro.android.common.activity.NewApplication;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkUtils {

    /**
     * Must equal the authority of the FileProvider declared for the app, otherwise getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "com.example.com.belviro.fileprovider";

    public static void install(String apkPath) {
        if (apkPath == null) return;
        File file = new File(apkPath);
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(NewApplication.instance, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        NewApplication.instance.startActivity(intent);
    }
}
