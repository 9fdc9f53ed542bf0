package com.belviro.android.mall.utils;

/**
 * Tells a tap that comes too soon after the previous accepted one.
 */
public class NoDoubleClickUtils {
    private static final long SPACE_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when called again within one second of the last accepted call
     */
    public static boolean isDoubleClick() {
        return isDoubleClick(SPACE_TIME);
    }

    /**
     * @return true when called again within spaceTime ms of the last accepted call
     */
    public static synchronized boolean isDoubleClick(long spaceTime) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < spaceTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
