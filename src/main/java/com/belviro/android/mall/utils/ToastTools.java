/*
 * Shows Android toasts in several forms: short texts through the application context, a message
 * chosen from a numeric result code, centered toasts built from custom layouts, and toasts placed
 * at a fraction of the display height. The bare-text path posts to a handler bound to the main
 * looper, so it can be called from any thread. The overloads taking a Context or Activity create
 * and show the toast directly, so they expect the UI thread. The handler is the only shared state,
 * and loginToast also uses it for a delayed show.
 */
package com.belviro.android.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;

public class ToastTools {
	/**
	 * Bound to the main looper, so each posted Runnable runs on the UI thread whatever thread
	 * posted it.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	public static void showShort(final CharSequence text) {
		show(text, Toast.LENGTH_SHORT);
	}
	/**
	 * The toast is created inside the posted Runnable, so creation and show both happen on the
	 * main thread, and the application instance supplies the context the caller does not pass.
	 */
	private static void show(final CharSequence text, final int duration) {
		HANDLER.post(new Runnable() {
			@Override
			public void run() {
				Toast sToast = Toast.makeText(NewApplication.instance, text, duration);
				sToast.show();
			}
		});
	}
	public static void cancel() {

	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so either returns without showing anything.
	 */
	public static void show(Context context, String tips) {
		if(TextUtils.isEmpty(tips)){
			return;
		}
		Toast sToast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
		sToast.show();
	}

	/**
	 * A null context returns silently; otherwise the same fixed network-error text is shown each
	 * time.
	 */
	public static void show(Context context) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, "您的网络出现异常，请检查", Toast.LENGTH_SHORT).show();
	}
    /**
     * Unlike showShort this does not go through HANDLER, so it runs on the calling thread and
     * needs the UI thread.
     */
    public static void show(String tips) {
        Toast sToast = Toast.makeText(NewApplication.instance, tips, Toast.LENGTH_SHORT);
        sToast.show();
    }

	/**
	 * Each recognised code throws an AMapException carrying its message, and the catch at the end
	 * toasts e.getMessage() for the long duration. The switches without a default fall through to
	 * the next one. The codes are all distinct, so the order of the checks does not change the
	 * result.
	 */
	public static void showerror(Context context, int rcode) {
		try {
			if (rcode == 2100) {
				throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
			}
			if (rcode == 2101) {
				throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
			}
			if (rcode == 4000) {
				throw new AMapException("短串分享认证失败");
			}
			if (rcode == 4001) {
				throw new AMapException("短串请求失败");
			}
			switch (rcode) {
				case 1001:
					throw new AMapException("用户签名未通过");
				case 1002:
					throw new AMapException("用户key不正确或过期");
				case 1003:
					throw new AMapException("请求服务不存在");
				case 1004:
					throw new AMapException("访问已超出日访问量");
				case 1005:
					throw new AMapException("用户访问过于频繁");
				case 1006:
					throw new AMapException("用户IP无效");
				case 1007:
					throw new AMapException("用户域名无效");
				case 1008:
					throw new AMapException("用户MD5安全码未通过");
				case 1009:
					throw new AMapException("请求key与绑定平台不符");
				case 1010:
					throw new AMapException("IP访问超限");
				case 1011:
					throw new AMapException("服务不支持https请求");
				case 1012:
					throw new AMapException("权限不足，服务请求被拒绝");
				case 1013:
					throw new AMapException("开发者删除了key，key被删除后无法正常使用");
				case 1806:
					throw new AMapException("http或socket连接失败 - ConnectionException");
			}
			switch (rcode) {
				case 1100:
					throw new AMapException("请求服务响应错误");
				case 1101:
					throw new AMapException("引擎返回数据异常");
				case 1102:
					throw new AMapException("服务端请求链接超时");
				case 1103:
					throw new AMapException("读取服务结果超时");
			}
			switch (rcode) {
				case 1200:
					throw new AMapException("请求参数非法");
				case 1201:
					throw new AMapException("缺少必填参数");
				case 1202:
					throw new AMapException("请求协议非法");
				case 1203:
					throw new AMapException("其他未知错误");
			}
			switch (rcode) {
				case 1800:
					throw new AMapException("没有对应的错误");
				case 1801:
					throw new AMapException("协议解析错误 - ProtocolException");
				case 1802:
					throw new AMapException("socket 连接超时 - SocketTimeoutException");
				case 1803:
					throw new AMapException("url异常 - MalformedURLException");
				case 1804:
					throw new AMapException("未知主机 - UnKnowHostException");
			}
			switch (rcode) {
				case 1900:
					throw new AMapException("未知错误");
				case 1901:
					throw new AMapException("无效的参数 - IllegalArgumentException");
				case 1902:
					throw new AMapException("IO 操作异常 - IOException");
				case 1903:
					throw new AMapException("空指针异常 - NullPointException");
			}
			switch (rcode) {
				case 2000:
					throw new AMapException("tableID格式不正确不存在");
				case 2001:
					throw new AMapException("ID不存在");
				case 2002:
					throw new AMapException("服务器维护中");
				case 2003:
					throw new AMapException("key对应的tableID不存在");
			}
			switch (rcode) {
				case 2200:
					throw new AMapException("已开启自动上传");
				case 2201:
					throw new AMapException("USERID非法");
				case 2202:
					throw new AMapException("NearbyInfo对象为空");
				case 2203:
					throw new AMapException("两次单次上传的间隔低于7秒");
				case 2204:
					throw new AMapException("Point为空，或与前次上传的相同");
			}
			switch (rcode) {
				case 3000:
					throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
				case 3001:
					throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
				case 3002:
					throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
				case 3003:
					throw new AMapException("起点终点距离过长");
				// Only codes matched by none of the checks above reach this branch, and it toasts
				// the number itself; for example rcode 5 shows "错误码：5".
				default:
					Toast.makeText(context, "错误码：" + rcode, Toast.LENGTH_LONG).show();
					break;
			}
		} catch (Exception e) {
			// The catch is typed as Exception, so any exception thrown while building or showing
			// the code's toast also ends here and its message is shown.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 在中间显示控件
	 * @param context
	 */
	public static void showCenter(Context context) {

		// The layout is inflated with no parent because Toast.setView takes a detached view.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);

		// A toast built with new Toast instead of makeText has no view of its own, so setView must
		// be called before show.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public static void showCenter(Context context,String title) {

		View view = LayoutInflater.from(context).inflate(R.layout.toast_layout_tips,null);
		// The layout must contain tips_title; otherwise findViewById returns null and setText
		// throws a NullPointerException.
		TextView tipsTitle  = (TextView) view.findViewById(R.id.tips_title);
		tipsTitle.setText(title);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}


	/**
	 * @param title 弹出头部信息
	 */
	public static void topShow(Activity context, String title) {
		// The vertical offset is one sixth of the display height measured from the top; for
		// example a height of 1920 px gives 320 px.
		Display display = context.getWindowManager().getDefaultDisplay();
		int width = display.getHeight();// 屏幕的高
		Toast toast = Toast.makeText(context, title, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, width / 6);
		toast.show();
	}

	/**
	 * @param title 弹出提示信息
	 * @param num 1/num处显示
	 */
	public static void bottomShow(Activity context, String title, int num) {
		Display display = context.getWindowManager().getDefaultDisplay();
		int width = display.getHeight();// 屏幕的高
		Toast toast = Toast.makeText(context, title, Toast.LENGTH_SHORT);
		// The offset is height minus height/num, which puts the toast 1/num of the screen above
		// the bottom edge. For example a height of 1920 and num 4 give 1920 - 480 = 1440 px from
		// the top. A num of 0 throws an ArithmeticException from the integer division.
		toast.setGravity(Gravity.TOP, 0, width - (width / num));
		toast.show();
	}

	/**
	 * @param title 弹出提示信息
	 * @param num   1/num处显示
	 */
	public static void loginToast(Activity context, CharSequence title, int num) {
		final Toast sToast = Toast.makeText(context, title, Toast.LENGTH_LONG);
		Log.d("ToastTools", "2");
		// getView can return null, and in that case the default look is kept and only the position
		// below is applied.
		View peisonalView = sToast.getView();
		if (peisonalView != null) {
			TextView tv = peisonalView.findViewById(android.R.id.message);
			tv.setPadding(50, 5, 50, 5);
			tv.setTextColor(Color.WHITE);
			peisonalView.setBackgroundResource(R.drawable.shape_register_toast);
		}
		Display display = context.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();// 屏幕的高
		// The same 1/num placement as bottomShow is used; for example a height of 2000 and num 5
		// give an offset of 1600.
		sToast.setGravity(Gravity.TOP, 0, height - (height / num));
		sToast.cancel();
		// The show is delayed 100 ms through the main-thread handler, and the Activity is not
		// checked again when the Runnable runs.
		HANDLER.postDelayed(new Runnable() {
			@Override
			public void run() {
				sToast.show();
			}
		}, 100);

	}
}
