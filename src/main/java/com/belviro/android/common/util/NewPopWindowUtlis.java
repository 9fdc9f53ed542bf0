/*
 * Creates a full-screen, focusable popup around popView and shows it at once over parent with the
 * given gravity. The window is returned so the caller can dismiss it.
 */
package com.belviro.android.common.util;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class NewPopWindowUtlis {

    public static PopupWindow popupWindow(View parent,View popView,int gravity){

        // MATCH_PARENT in both directions makes the popup cover the whole window, whatever
        // popView's own size is.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 软键盘弹出时调整大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background drawable is set so that the popup has a background, as the other popup in
        // this package also does.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹框展示所在位置
        popupWindow.showAtLocation(parent, gravity, 0, 0);
        return popupWindow;

    }

}
