/*
 * Compares className with the full class name of the activity that NewApplication reports as
 * current. Only an exact match counts, so a subclass does not.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.content.Context;

import com.belviro.android.common.activity.NewApplication;

/**
 * Whether the activity in front is of the given class.
 */
public class TopActivityUtils {

    public static boolean isTopActivy(Context context, String className) {
        // A null className or no application instance gives false.
        if (className == null || NewApplication.instance == null) return false;
        Activity top = NewApplication.instance.getCurrentActivity();
        return top != null && className.equals(top.getClass().getName());
    }
}
