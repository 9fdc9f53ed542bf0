package com.belviro.android.common.util;

import android.view.View;

/**
 * Where to show a popup next to its anchor: below it, or above when there is no room below.
 */
public class PopWindowUtils {

    /** {x, y} screen position for the popup's top-left corner, then the popup's width and height and the screen width. */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = contentView.getMeasuredHeight();
        int w = contentView.getMeasuredWidth();
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < h;
        // MyCloudActivity also reads [2] and [4] to centre the popup over its last tab
        return new int[] {screenWidth - w, showUp ? anchorLoc[1] - h : anchorLoc[1] + anchorHeight, w, h, screenWidth};
    }
}
