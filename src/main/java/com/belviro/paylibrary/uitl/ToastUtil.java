/*
 * Shows short toasts. Plain messages share one static Toast whose text is updated in place, so
 * rapid calls replace the text instead of queueing. Error messages use a custom centered layout
 * and a new Toast for each call.
 */
package com.belviro.paylibrary.uitl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belviro.paylibrary.R;

public class ToastUtil {
	private static Toast toast;

	public static void showToast(Context context, String text) {
		// The shared Toast is created with the first caller's context and reused for every later
		// call, whatever context those calls pass.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showErrorToast(Context context, String text) {
		View toastView = LayoutInflater.from(context).inflate(
				R.layout.hm_toast_layout, null);
		TextView textView = (TextView) toastView.findViewById(R.id.hm_error);
		textView.setText(text);
		// A separate Toast is built here, so error toasts do not touch the shared one and carry
		// the inflated custom view.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastView);
		toast.show();
	}

	public static void showNetworkError(Context context) {
		if (toast == null) {
			// Shares the same static Toast as showToast, so a network-error message replaces any
			// plain message currently showing.
			toast = Toast.makeText(context, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT);
		} else {
			toast.setText("无法连接服务器，请检查网络");
		}
		toast.show();
	}
}
