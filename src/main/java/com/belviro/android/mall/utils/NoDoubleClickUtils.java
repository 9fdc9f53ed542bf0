package com.belviro.android.mall.utils;

/**
 * Tells a second tap that comes too soon after the previous one.
 */
public class NoDoubleClickUtils {
    private static final long SPACE_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when called again within one second of the last accepted call
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
