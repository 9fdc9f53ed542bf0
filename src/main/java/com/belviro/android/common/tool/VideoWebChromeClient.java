/*
 * Full-screen video handler for a WebView: moves the page's video view into a given FrameLayout,
 * switches to landscape and hides the WebView, then reverses all of it on hide. A non-null
 * xCustomView marks the full-screen state. The public setters let outside code change that state
 * or the stored callback.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.com.belviro.R;

/**
 * 视频的全屏播放WebChromeClient
 */
public class VideoWebChromeClient extends WebChromeClient {
	/**
	 * Loading view, inflated once on first request and reused after that.
	 */
	private View xprogressvideo;
	private WebView webView;
	private Activity activity;
	// 进入全屏的时候
	private View xCustomView;
	private CustomViewCallback xCustomViewCallback;
	private FrameLayout video_fullView;// 全屏时视频加载view

	public VideoWebChromeClient(Activity activity, FrameLayout video_fullView, WebView webView) {
		this.webView=webView;
		this.activity=activity;
		this.video_fullView=video_fullView;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		Log.i("fangfa", "已经进入了。。。。。。。。");
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		// Orientation and hiding happen before the existing-view check, so a rejected second
		// request still leaves landscape and a hidden WebView.
		webView.setVisibility(View.INVISIBLE);
		// 如果一个视图已经存在，那么立刻终止
		if (xCustomView != null) {
			// Rejects the new view by telling the WebView at once that it is hidden.
			callback.onCustomViewHidden();
			return;
		}
		video_fullView.addView(view);
		xCustomView = view;
		xCustomViewCallback = callback;
		video_fullView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onHideCustomView() {
		// Does nothing unless a view was accepted by onShowCustomView.
		if (xCustomView == null)// 不是全屏播放状态
			return;

		activity
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏

		xCustomView.setVisibility(View.GONE);
		video_fullView.removeView(xCustomView);
		// Cleared before the callback, so a later show request is accepted; the callback field
		// keeps its old value.
		xCustomView = null;
		video_fullView.setVisibility(View.GONE);
		xCustomViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public View getVideoLoadingProgressView() {

		if (xprogressvideo == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Inflated with no parent.
			xprogressvideo = inflater.inflate(
					R.layout.video_loading_progress, null);
		}
		return xprogressvideo;
	}

	public CustomViewCallback getxCustomViewCallback() {
		return xCustomViewCallback;
	}

	public void setxCustomViewCallback(CustomViewCallback xCustomViewCallback) {
		this.xCustomViewCallback = xCustomViewCallback;
	}

	public View getxCustomView() {
		return xCustomView;
	}

	public void setxCustomView(View xCustomView) {
		this.xCustomView = xCustomView;
	}

	
}
