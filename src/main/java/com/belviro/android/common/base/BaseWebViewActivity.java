/*
 * Hosts a WebView with JavaScript, DOM storage, file access and a fixed 100% text zoom turned on,
 * and exposes the activity itself to page scripts as "webJs". When a page asks for a file, the
 * chrome client stores the waiting callback in uploadMessage or uploadMessageAboveL and opens a
 * local picture picker. onActivityResult later hands the chosen path or URI to that callback and
 * sets the field back to null. A clipboard listener rewrites clips that lack plain text as plain
 * text. onDestroy detaches and destroys the WebView, clears cookies and removes the listener.
 */
package com.belviro.android.common.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.CookieUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.ReWebChomeClient;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.news.entity.ShowPicObj;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseWebViewActivity extends BaseActivity{

	protected WebView mWebView;
	protected WebSettings mWebSettings;
	/**
	 * Request code the picker is started with; onActivityResult matches it to read Matisse paths
	 * for the waiting file callback.
	 */
	public final int SEND_PICTURE = 4;
	private PictureViewerUtils pictureViewerUtils;


	 /**
	  * Pending single-URI file callback, set by openFileChooserCallBack and set to null once
	  * answered.
	  */
	 protected ValueCallback<Uri> uploadMessage;
	 /**
	  * Pending multi-URI file callback, set by showFileChooserCallBack and likewise set to null
	  * after onReceiveValue.
	  */
	 protected ValueCallback<Uri[]> uploadMessageAboveL;
	 /**
	  * Request code for the branch that reads the result Intent's data or ClipData instead of
	  * Matisse paths.
	  */
	 private final static int FILE_CHOOSER_RESULT_CODE = 1;
	 protected final static int REQUEST_GALLERY = 0x00;
	 private ClipboardManager mCbs; // 获取系统剪贴板

	@Override
	protected void initViews() {
		// A subclass may supply its own WebView before this runs; a full-size one is created only
		// when none is set.
		if(mWebView == null){
			mWebView = new WebView(this);
			mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		//webview与js交互
		addJavascriptInterface("webJs");
		
		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setTextZoom(100);
		

		// 开启缓存 Web Storage
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		// 设置保存密码
		mWebSettings.setSavePassword(true);
		
		mWebSettings.setSupportZoom(false);
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setUseWideViewPort(true);
		// 缩放至屏幕大小
		mWebSettings.setLoadWithOverviewMode(true);
		// If a subclass returns false here, no chrome client is set, so neither file choosing nor
		// the progress hook is wired up.
		if(useParentSeting())
			mWebView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack(){

				@Override
				public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
					uploadMessage = uploadMsg;
					openImageChooserActivity();
				}

				@Override
				public void showFileChooserCallBack(
						ValueCallback<Uri[]> uploadMsg) {
					uploadMessageAboveL = uploadMsg;
					openImageChooserActivity();
				}

            },this){
            	@Override
            	public void onProgressChanged(WebView view, int newProgress) {
            		super.onProgressChanged(view, newProgress);
            		// Passes every progress change to the subclass hook after the base client has
            		// handled it.
            		onProgressChangedImple(view, newProgress);
            	}
			});
		
		pictureViewerUtils = new PictureViewerUtils(BaseWebViewActivity.this);
		//获取系统剪贴板
    	mCbs = (ClipboardManager) NewApplication.instance.getSystemService(NewApplication.instance.CLIPBOARD_SERVICE);
    	// The listener added here is removed again in onDestroy.
    	mCbs.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
		
	}

	protected void onProgressChangedImple(WebView view, int newProgress){}

	/**
	 * 默认使用父类的设置
	 */
	protected boolean useParentSeting() {
		return true;
	}

	protected void addJavascriptInterface(String whetherA){
		// Exposes this whole activity to page scripts under the given name; only methods marked
		// @JavascriptInterface, such as whetherApp and showBigPic, can be called from JavaScript.
		// Does nothing while mWebView is null.
		if(mWebView != null)
			mWebView.addJavascriptInterface(this, whetherA); //本类
	}

	@Override
	protected void initDatas() {

	}
	
	@JavascriptInterface
	public boolean whetherApp() {
	    // Lets page scripts detect that they run inside the app; it returns true in every case.
	    return true; 
	}

	protected void openImageChooserActivity() {
		SelectPicUtils.selectPicLocal(this,REQUEST_GALLERY, SEND_PICTURE,1,true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the first selected path is used; a cancel or an empty selection sends null, so the
		// page's file input is still answered.
		if (requestCode == SEND_PICTURE) {
			if (resultCode == RESULT_OK) {
				List<String> pathSelect = Matisse.obtainPathResult(data);
				if (pathSelect != null && pathSelect.size() != 0) {
					returnImageBackToView(pathSelect.get(0));
				} else {
					returnImageBackToView(null);
				}
			} else {
				returnImageBackToView(null);
			}
			// Returns early so picker results never reach the branches below.
			return;
		}else if(requestCode == 0x02 && resultCode == RESULT_OK){
			
			Intent intent = new Intent(this,ShareToChooseActivity.class);
			intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
			startActivity(intent);
			
		}else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			
			// Without a waiting callback there is nothing to answer.
			if (null == uploadMessage && null == uploadMessageAboveL) return;
			Uri result = data == null || resultCode != RESULT_OK ? null
					: data.getData();
			// The multi-URI callback takes precedence; the result computed above is used only for
			// the single-URI callback.
			if (uploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	private void returnImageBackToView(String imageFilePath) {
		// A null or empty path answers the pending callback with null; if both are pending, only
		// uploadMessage is answered, and uploadMessageAboveL stays set.
		if (TextUtils.isEmpty(imageFilePath)) {
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			} else if (uploadMessageAboveL != null) {
				uploadMessageAboveL.onReceiveValue(null);
				uploadMessageAboveL = null;
			}
		} else {
			Uri uri = Uri.fromFile(new File(imageFilePath));
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(uri);
				uploadMessage = null;
			} else if (uploadMessageAboveL != null) {
				uploadMessageAboveL.onReceiveValue(new Uri[] { uri });
				uploadMessageAboveL = null;
			}
		}
	}

	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent intent) {
		// Any other request code, or no pending multi-URI callback, returns without calling
		// anything.
		if (requestCode != FILE_CHOOSER_RESULT_CODE
				|| uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// ClipData carries several picked items and the data string carries one; when both
				// are present, the single URI from the data string replaces the ClipData array.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		} 
		// A result other than OK, or a null intent, delivers null.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is removed from its parent and loading is stopped and both clients cleared
		// before destroy.
		if (mWebView != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent(); 
            if (parent != null) {  
                parent.removeView(mWebView);  
            }  
            
			mWebView.stopLoading();
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.destroy();
			mWebView = null;
			
			// Cookies are cleared only when a WebView existed.
			CookieUtils.clearCookies(this);
		}
		
		if(mCbs != null){
			mCbs.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
		}
	}
	
//剪贴板监听
	ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
		        public void onPrimaryClipChanged() {
		    	// Removes itself first so that its own setPrimaryClip below does not fire this
		    	// listener again; it is added back at the end.
		    	mCbs.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
		    	// Only a clip without a plain-text MIME type is rewritten: its first item is
		    	// converted to text and stored back as a plain-text clip.
		    	if(mCbs.hasPrimaryClip() && !mCbs.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
			    	String oldContent =  mCbs.getPrimaryClip().getItemAt(0).coerceToText(NewApplication.instance).toString();
			    	mCbs.setPrimaryClip(ClipData.newPlainText(null,oldContent));
			    	mCbs.setText(oldContent);
		    	}
		    	mCbs.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
		    }
		};
	
	@Override
	public void onBackPressedSupport() {
		// Back steps through web history first and leaves the screen only when there is none.
		if(mWebView != null && mWebView.canGoBack()){
			mWebView.goBack();
		}else
			super.onBackPressedSupport();
	}
	
	protected void webGoBack(){
		// Unlike onBackPressedSupport, this expects mWebView to be non-null and calls finish
		// instead of the default back handling.
		if(mWebView.canGoBack())
			mWebView.goBack();
		else
			finish();
	}

	@JavascriptInterface
	public void showBigPic(String jsonObject){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gson gson = new Gson();
				ShowPicObj picObj = gson.fromJson(jsonObject, ShowPicObj.class);
				String[] urls = picObj.getUrls();
				// JSON without urls shows nothing.
				if(urls == null){
					return;
				}
				List<PhotoEntity> lists = new ArrayList<>();
				for (int i = 0; i < urls.length; i++) {
					PhotoEntity p = new PhotoEntity();
					// Each URL becomes a network photo entry with isReal set to "YES".
					p.setIsReal("YES");
					p.setNetUrl(urls[i]);
					lists.add(p);
				}
				pictureViewerUtils.showPv(picObj.getIndex(),lists,mWebView);
			}
		});


	}
}
