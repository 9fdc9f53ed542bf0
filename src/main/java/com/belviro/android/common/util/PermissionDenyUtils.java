/*
 * Shows a centered modal popup with a title, message and confirm button, dimming the host
 * activity's window while it is open. showDenyPermissionPop inflates the layout through
 * initPopView, then showPop builds the PopupWindow, stores it in the static field and dims the
 * window to half alpha. The confirm button dismisses whatever popup that field holds, and the
 * dismiss listener restores full alpha.
 */
package com.belviro.android.common.util;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;

public class PermissionDenyUtils {
    /**
     * Shared by every call: each showDenyPermissionPop replaces it, so the confirm button of any
     * popup dismisses the most recently shown one.
     */
    private static PopupWindow popupWindow;

    public static void showDenyPermissionPop(Activity activity, String title, String message, View fatherArea) {
        View popView = initPopView(activity, title, message);
        showPop(activity, popView, fatherArea);
    }

    private static View initPopView(Context context, String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.denypermissionpop, null);
        TextView permission_title = (TextView) view.findViewById(R.id.permission_title);
        TextView permission_message = (TextView) view.findViewById(R.id.permission_message);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        permission_title.setText(title);
        permission_message.setText(message);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the static field at click time rather than capturing a
                // window, so it relies on showPop having stored one first.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        return view;
    }

    private static void showPop(final Activity activity, View popView, View fatherArea) {
        // The final true makes the popup focusable, so it takes key and touch focus from the
        // activity while open.
        popupWindow = new PopupWindow(popView, WRAP_CONTENT, WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(fatherArea, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        backgroundAlpha(activity, 0.5f);
        // Dismissal by the button or by any other route passes through here, undoing the 0.5
        // dimming applied above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    //背景渐变
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Alpha applies to the whole activity window, so at 0.5 everything behind the popup shows
        // at half opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
