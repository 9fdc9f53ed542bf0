package com.belviro.android.common.util;

import android.view.View;

/**
 * Where to show a popup next to its anchor: below it, or above when there is no room below.
 */
public class PopWindowUtils {

    /** {x, y} screen position for the popup's top-left corner. */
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
        int[] pos = new int[2];
        pos[0] = screenWidth - w;
        pos[1] = showUp ? anchorLoc[1] - h : anchorLoc[1] + anchorHeight;
        return pos;
    }
}
