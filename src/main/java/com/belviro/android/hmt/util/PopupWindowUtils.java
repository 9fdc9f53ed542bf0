/*
 * Shows a focusable PopupWindow at a given gravity while dimming the host activity window, and
 * restores full opacity when it is dismissed. The popupWindow overloads default to Gravity.CENTER.
 * Every overload ends in the five-argument version, which uses alpha 0.8 unless one is passed.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupWindowUtils {

	public static PopupWindow popupWindow(View parent, View view, Activity activity) {
		return popupWindowLoaction(parent, view, activity, Gravity.CENTER);

	}
	
	public static PopupWindow popupWindow(View parent, View view, Activity activity, float alpha) {
		return popupWindowLoaction(parent, view, activity, Gravity.CENTER, alpha);

	}

	/**
	 * 在指定位置弹出，使用默认透明度0.8
	 * @param parent 依附的视图
	 * @param view 弹出的内容
	 * @param activity 所在的Activity
	 * @param location 弹出位置（Gravity）
	 * @return 弹出的PopupWindow
	 */
	public static PopupWindow popupWindowLoaction(View parent, View view, Activity activity, int location) {

		PopupWindow popupWindow = popupWindowLoaction(parent, view, activity, location, 0.8f);
		return popupWindow;
	}
	
	/**
	 * 在指定位置弹出，并设置背景透明度
	 * @param parent 依附的视图
	 * @param view 弹出的内容
	 * @param activity 所在的Activity
	 * @param location 弹出位置（Gravity），底部弹出时宽度铺满
	 * @param alpha 背景透明度
	 * @return 弹出的PopupWindow
	 */
	public static PopupWindow popupWindowLoaction(View parent, View view, Activity activity, int location, float alpha) {
		int width = WindowManager.LayoutParams.WRAP_CONTENT;
		int anim = android.R.style.Animation_Dialog;
		// Location 80 gets a full-width popup with the input-method animation; any other gravity
		// wraps its content and uses the dialog animation.
		if(location == 80){
			width = WindowManager.LayoutParams.MATCH_PARENT;
			anim = android.R.style.Animation_InputMethod;
		}

		PopupWindow popupWindow2 = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow2.setFocusable(true);

		popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		/*
		 * 响应键盘并改变视图大小
		 */
		popupWindow2.setAnimationStyle(anim);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		setWindowBackground(activity, popupWindow2, alpha);
		popupWindow2.showAtLocation(parent, location, 0, 0);
		return popupWindow2;
	}

	/**
	 * Lowers the activity window's alpha and installs a dismiss listener that sets it back to 1.0
	 * through the same params object. Setting another OnDismissListener on target afterwards
	 * replaces this one, and the window then stays dimmed. FLAG_DIM_BEHIND is added here and is
	 * not cleared on dismiss.
	 */
	public static void setWindowBackground(Activity activity, PopupWindow target, float Alpha) {
		final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = Alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(params);
		target.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				params.alpha = 1.0f;
				activity.getWindow().setAttributes(params);
			}
		});
	}

}
