/*
 * Small working replacement for Matisse (com.zhihu.matisse, not served here): IncapableCause, why a Filter
 * refuses an item, and how to tell the user (toast, dialog or not at all).
 */
package com.zhihu.matisse.internal.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private int mForm = TOAST;
    private String mTitle;
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public IncapableCause(String title, String message) {
        mTitle = title;
        mMessage = message;
    }

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public IncapableCause(int form, String title, String message) {
        mForm = form;
        mTitle = title;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || context == null) return;
        switch (cause.mForm) {
            case NONE:
                break;
            case DIALOG:
                try {
                    new AlertDialog.Builder(context).setTitle(cause.mTitle).setMessage(cause.mMessage)
                            .setPositiveButton(android.R.string.ok, null).show();
                } catch (RuntimeException e) {
                    // not an activity context: fall back to a toast
                    Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
