/*
 * Builds full-screen, focusable PopupWindows centered over an anchor view, shows them at once and
 * returns them so the caller can dismiss them. The first two dim the host Activity by setting its
 * window alpha to 0.6 and restore 1.0 from a dismiss listener; the map variant leaves the window
 * untouched. The anchor must already be attached to a window for showAtLocation to work.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowTools {

    public static PopupWindow getPopWindow(final Activity activity, View contentView, View onView) {
        // MATCH_PARENT on both sides plus focusable true: the popup covers the screen and takes
        // key events such as back.
        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 必须要设置背景，否则无法dismiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 背景变暗
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        // 解决底部键盘顶起的问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the stored mode, so the popup runs with SOFT_INPUT_ADJUST_RESIZE
        // only.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only alpha is put back; the FLAG_DIM_BEHIND flag added above remains on the
                // window.
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        // 显示在指定的位置
        popupWindow.showAtLocation(onView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }


    /**
     * 去除无效功能
     * @param activity
     * @param contentView
     * @param onView
     * @return
     */
    public static PopupWindow getReturnInvalidatePopWindow(final Activity activity, View contentView, View onView) {
        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Unlike getPopWindow, no background drawable is given, and the soft-input mode is left at
        // its default.
        popupWindow.setBackgroundDrawable(null);
        // 背景变暗
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

        // 显示在指定的位置
        popupWindow.showAtLocation(onView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * 不改变背景透明度的弹窗
     * @param activity
     * @param contentView
     * @param onView
     * @return
     */
    public static PopupWindow getMapPopWindow(final Activity activity, View contentView, View onView) {
        // No dimming here, so there is nothing to restore and no dismiss listener is registered.
        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 必须要设置背景，否则无法dismiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示在指定的位置
        popupWindow.showAtLocation(onView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }


}
