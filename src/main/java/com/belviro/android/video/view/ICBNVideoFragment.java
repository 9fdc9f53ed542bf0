/*
 * Shows the device's web index in a WebView and swaps to an embedded video player when the page
 * links to a playable file. shouldOverrideUrlLoading is the hub: it unpacks the file path from
 * intercepted links, checks its extension against VideoUtils.videoType and its prefix against the
 * device's storage path, then hides the WebView and calls startPlay. Main-frame load errors, and
 * player errors while the device network is no longer linked, go to resolveError, which releases
 * the player and asks the host VideoMainActivity to show its error panel. The static isPlaying
 * flag is set in startPlay and cleared wherever the player is released.
 */
package com.belviro.android.video.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.video.VideoUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.OnJCVideoError;

public class ICBNVideoFragment extends BackHandledFragment{
    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    public static boolean isPlaying = false;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoPlayer;

    @Override
    public boolean onBackPressed() {
        if (mWebView != null) {
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                mWebView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                if (JCVideoPlayer.isFullScreen()) {
                    JCVideoPlayerStandard.backPress();
                } else {
                    videoPlayer.release();
                    isPlaying = false;
                    mWebView.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                }
                return true;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icbnvideo, container, false);
        // Fields must be bound before configSettings and the client setup touch them.
        ButterKnife.bind(this, view);
        if (videoPlayer != null)
            videoPlayer.setIsCIBN(true);
        configSettings();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // Loaded after both clients are set, so the first page's callbacks reach them.
        mWebView.loadUrl(VideoUtils.indexURL);
        return view;
    }

    /**
     * webview基础配置
     */
    private void configSettings() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setUseWideViewPort(true);
        // 设置Webview可以加载本地资源
        mWebSettings.setAllowFileAccess(true);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        // 缩放至屏幕大小
        mWebSettings.setLoadWithOverviewMode(true);
        // 用于加载网页的缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许http与https混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置网页编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // 设置可自动打开图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // H5本地存储数据
        saveData(mWebSettings);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An exact match means the path parameter is empty.
            if (VideoUtils.videoURL.equals(url)) {
                //该视频无法播放
                Toast.makeText(getActivity(), "该视频无法播放!", Toast.LENGTH_SHORT).show();
            } else if (url.startsWith(VideoUtils.videoURL)) {
                //获取视频地址
                String play = url.replace("/phone/4.html?path=", "").replaceAll("%25", "%");
                // Text after the last dot; with no dot, the whole string is taken as the
                // extension.
                String type = play.substring(play.lastIndexOf(".") + 1);
                if (VideoUtils.videoType.contains(type.toUpperCase())) {
                    // Only files under the base storage path play; any other link is swallowed
                    // without feedback, since true is still returned.
                    if (play.contains(VideoUtils.preURL + "/ntfs0")) {
                        if (videoPlayer != null) {
                            mWebView.setVisibility(View.GONE);
                            videoPlayer.setVisibility(View.VISIBLE);
                            startPlay(play);
                        }
                    }
                }
            } else {
                // Every other link loads inside this same WebView instead of an outside browser.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the index page hides the loading animation; other pages leave it as it is.
            if (VideoUtils.indexURL.equals(url)) {
                if (getActivity() != null)
                    ((VideoMainActivity) getActivity()).setLoadingUrlSuccess();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Callbacks can arrive after the fragment is detached, so the activity is checked
            // before the cast.
            if (getActivity() != null)
                ((VideoMainActivity) getActivity()).setTitle(view.getTitle());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On M and later the newer overload runs, and its super call forwards main-frame
            // errors to this method; returning here keeps resolveError to one call per error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            resolveError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed sub-resources such as images are ignored; only a failed main page switches
            // panels.
            if (request.isForMainFrame())
                resolveError();
        }
    };

    /**
     * webview Error
     */
    private void resolveError() {
        // Does nothing when detached; otherwise the activity removes this fragment and shows the
        // error fragment.
        if (getActivity() != null) {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer.setVisibility(View.GONE);
            }
            ((VideoMainActivity) getActivity()).replace(true);
        }
    }

    /**
     * 播放url
     *
     * @param url
     */
    private void startPlay(String url) {
        videoPlayer.setUp(url, 1, "");
        // The host activity is passed to the player before playback state is set.
        JCVideoPlayerStandard.setContext(getActivity());
        isPlaying = true;
        videoPlayer.setOnJCVideoError(new OnJCVideoError() {
            @Override
            public void onJCVideoError() {
                // Still linked means the file itself failed, so the page stays and a toast is
                // shown; otherwise the network is gone and the error panel is shown.
                if (VideoUtils.getInstance(getActivity()).isCIBNLinked()) {
                    Toast.makeText(getActivity(), "该视频播放地址无效，无法播放!", Toast.LENGTH_SHORT).show();
                } else {
                    resolveError();
                }
                isPlaying = false;
            }
        });
    }

    private void saveData(WebSettings mWebSettings) {
        // 开启DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        // 开启database storage API功能
        mWebSettings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        mWebSettings.setAppCacheEnabled(true);
        // The cache path is set only when an activity is attached.
        if (getActivity() != null) {
            String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
            // 设置 Application Caches 存储路径
            mWebSettings.setAppCachePath(cacheDirPath);
        }
    }

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Geolocation is allowed only for the device's own origin, and the third argument
            // stops the answer from being remembered.
            callback.invoke(origin, isDeviceOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A request for a new window is served by this same WebView, so pop-ups load in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };

    private static boolean isDeviceOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        String base = VideoUtils.preURL;
        // Accepts the base alone, or the base followed by "/" or a port; a host that only extends
        // the base, such as the base followed by another digit, is refused.
        return origin.equals(base) || origin.startsWith(base + "/") || origin.startsWith(base + ":");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is tied to visibility; onResume checks the same condition, so a WebView hidden
        // during pause is not resumed.
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE){
            mWebView.onPause();
            mWebView.pauseTimers(); // 通知内核暂停所有的WebView定时器
        }
        // The player is released, not paused, so returning to the screen does not resume the
        // video.
        if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.release();
            isPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            mWebView.onResume();
            mWebView.resumeTimers(); // 恢复WebView定时器
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent, blanked, stopped and stripped of its clients
        // before destroy, so no callback reaches a fragment whose view is gone.
        if (mWebView != null) {
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            isPlaying = false;
        }
        super.onDestroyView();
    }

}
