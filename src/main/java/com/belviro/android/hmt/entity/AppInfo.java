/*
 * Describes an installed app by icon, display name, package name, version code and version name.
 * Every field has a setter, and none has a getter here.
 */
package com.belviro.android.hmt.entity;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class AppInfo implements Serializable {

    private Drawable appIcon;

    private String appName;

    private String packageName;

    private int versionCode;

    private String versionName;

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
