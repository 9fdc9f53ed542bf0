// Stand-in for the GSYVideoPlayer callback com.shuyu.gsyvideoplayer.listener.VideoAllCallBack.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares only three of the library's many callbacks.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
