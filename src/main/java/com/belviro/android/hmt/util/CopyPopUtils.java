/*
 * Holds one shared popup and the activity it belongs to: initPop builds the popup for an activity,
 * showPop places it over a view with the text to copy, and release dismisses it and drops both
 * references, after which showPop does nothing until initPop runs again.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A small "复制" popup above a text; tapping it copies the text to the clipboard.
 */
public enum CopyPopUtils {

    INSTANCE;

    private PopupWindow popupWindow;
    private Activity activity;

    public void initPop(Activity activity) {
        // Dismisses any popup left from an earlier activity before this one replaces it.
        release();
        this.activity = activity;
        TextView copy = new TextView(activity);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(Color.parseColor("#CC333333"));
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        copy.setPadding(pad * 2, pad, pad * 2, pad);
        popupWindow = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    public void showPop(View anchor, final String text) {
        if (popupWindow == null || activity == null) {
            return;
        }
        // Set anew on each show so the click copies this call's text, not an earlier one.
        popupWindow.getContentView().setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Placed at the anchor's left edge, one anchor height above its top, clamped to 0: an
        // anchor at y 40 that is 60 high puts the popup at y 0.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], Math.max(0, location[1] - anchor.getHeight()));
    }

    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        activity = null;
    }
}
