// Stand-in for the GSYVideoPlayer manager interface com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    boolean isPlaying();

    void start();

    void pause();
}
