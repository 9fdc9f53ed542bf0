/*
 * Shows a pop-up menu, inflated once from item_merchant_pop_menu, beside an anchor view and
 * toggles it by list position. The context is held through a SoftReference and read when the view
 * is inflated. The public show method compares the previous and current positions to decide
 * whether to open, move or close the pop-up, and the private show places it.
 */
package com.belviro.android.bigbusinesscircle.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.com.belviro.R;

import java.lang.ref.SoftReference;

public class OptionMenuUtil {
    private PopupWindow popup;
    private View popView;
    private SoftReference<Context> mContext;

    public OptionMenuUtil(Context context) {
        mContext = new SoftReference<>(context);
        initPop();
    }

    private void initPop() {
        popup = new PopupWindow(getPopView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置为true则响应touch事件,所以外部点击事件没有响应，设置为false干掉touch事件，外部的touch事件就响应了
        popup.setFocusable(false);
        popup.setAnimationStyle(R.style.popwindow_anim_style_right_left);
        popup.setBackgroundDrawable(new BitmapDrawable());
    }


    public View getPopView() {
        if (popView == null) {

            popView = LayoutInflater.from(mContext.get()).inflate(R.layout.item_merchant_pop_menu, null);
        }
        return popView;
    }

    public boolean isShowing() {
        return popup == null ? false : popup.isShowing();
    }

    /**
     * An old position of -1 means nothing was shown yet, so it simply opens. A different position
     * closes the pop-up and reopens it at the new anchor. The same position toggles it: tapping
     * row 2 twice with old position 2 opens it, then closes it.
     */
    public void show(View v, int oldpostion, int position) {
        if (oldpostion == -1) {
            show(v);
        } else if (oldpostion != position) {
            dismiss();
            show(v);
        } else if (oldpostion == position) {
            if (isShowing()) {
                dismiss();
            } else {
                show(v);
            }
        }
    }

    private void show(View v) {
        if (popup == null)
            return;
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // measure(0, 0) uses unspecified specs to get the anchor's natural width. The pop-up is
        // then placed against the window's top-right corner, moved left by that width plus 10
        // pixels and lined up with the anchor's top on screen.
        v.measure(0, 0);
        int popWidth = v.getMeasuredWidth();

        popup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, popWidth + 10, rect.top);
    }

    public void dismiss() {
        if (popup == null)
            return;
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
