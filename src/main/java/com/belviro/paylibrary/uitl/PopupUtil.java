/*
 * Shows a PopupWindow over an Activity and dims the Activity's window while the popup is open.
 * showPopup assigns the static popupWindow before calling dimBackground. That order matters
 * because dimBackground attaches the dismiss listener that restores full opacity to that field.
 */
package com.belviro.paylibrary.uitl;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupUtil {

	/**
	 * Holds only the most recently created popup; each showPopup call replaces it.
	 */
	private static PopupWindow popupWindow;

	public static void dimBackground(final Activity activity) {
		// 设置弹窗背景极其透明度
		final WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		// Lowers the window alpha to 0.8 while the popup is open. The dismiss listener sets it
		// back to 1 on the same attributes object.
		lp.alpha = 0.8f;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	public static PopupWindow showPopup(View parent, View contentView,
										final Activity activity, int gravity) {
		int width;
		int animStyle;
		// A bottom popup spans the full width and uses the input-method slide animation. Any other
		// gravity wraps its content and uses the dialog animation.
		if (gravity == Gravity.BOTTOM) {
			width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置popupwindow的宽度
			animStyle = android.R.style.Animation_InputMethod;
		} else {
			width = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置popupwindow的宽度
			animStyle = android.R.style.Animation_Dialog;
		}
		popupWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(animStyle);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹窗极其透明度
		dimBackground(activity);
		popupWindow.showAtLocation(parent, gravity, 0, 0);
		return popupWindow;
	}
}
