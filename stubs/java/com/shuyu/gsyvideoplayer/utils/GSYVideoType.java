// Stand-in for the GSYVideoPlayer settings com.shuyu.gsyvideoplayer.utils.GSYVideoType: keeps the
// show type and the media-codec texture switch.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;
    private static boolean mediaCodecTexture;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }

    public static void disableMediaCodecTexture() {
        mediaCodecTexture = false;
    }

    public static boolean isMediaCodecTexture() {
        return mediaCodecTexture;
    }
}
