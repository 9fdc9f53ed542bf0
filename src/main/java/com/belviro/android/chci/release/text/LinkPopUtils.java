/*
 * Shows a focusable popup with edit and delete actions for a link, anchored below a given view,
 * and dismisses it on request. The enum singleton keeps the current popup and its inflated view in
 * static fields. initPop builds a fresh popup on each call, wires both actions so they dismiss
 * first and then notify the listener, and caps the offsets so the popup fits on screen. The
 * popup's dismiss listener clears the static fields only while they still belong to that popup.
 */
package com.belviro.android.chci.release.text;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.com.belviro.R;
import com.belviro.android.chci.release.text.callback.OnLinkPopClickLisenter;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public enum  LinkPopUtils {

    INSTANCE;

    private static PopupWindow downPop;


    private static View popView;

    public void initPop(Context context, View parentView, final int x, final int y, final OnLinkPopClickLisenter lisenter) {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_manage_link, null);
        View tvEditLink = popView.findViewById(R.id.tv_edit_link);
        View tvDeleteLink = popView.findViewById(R.id.tv_delete_link);
        //防重复点击
        RxViewUtils.aviodDoubleClick(tvEditLink, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                if(lisenter!=null){
                    lisenter.onEditClick();
                }
            }
        });

        RxViewUtils.aviodDoubleClick(tvDeleteLink, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                if(lisenter!=null){
                    lisenter.onDelete();
                }
            }
        });

        downPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Captured so that a late dismiss of an older popup, after a newer initPop has replaced
        // downPop, does not clear the newer popup's fields.
        final PopupWindow builtPop = downPop;
        downPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (downPop == builtPop) {
                    downPop = null;
                    popView = null;
                }
            }
        });
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Measuring with unspecified specs gives the popup's natural size, which is needed to cap
        // the offsets before it is shown.
        popView.measure(0,0);
        int measuredWidth = popView.getMeasuredWidth();
        int measuredHeight = popView.getMeasuredHeight();
        int[] locations = new int[2];
        parentView.getLocationOnScreen(locations);
        View root = parentView.getRootView();
        // Offsets get only an upper bound. Example: with a 1080-wide root, the anchor at screen x
        // 0 and a 300-wide popup, x = 900 becomes 780. Likewise, y is capped by the space below
        // the anchor minus the popup height.
        int popX = Math.min(x, root.getWidth() - locations[0] - measuredWidth);
        int popY = Math.min(y, root.getHeight() - locations[1] - parentView.getHeight() - measuredHeight);
        Log.e("showAtLocation", "x:" + popX + ",y:" + popY);
        downPop.showAsDropDown(parentView, popX, popY);
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        downPop.update();

    }

    /**
     * Does nothing when no popup has been built, when it was already cleared, or when it is not
     * showing.
     */
    public void dismiss() {

        if(downPop != null && downPop.isShowing()){

            downPop.dismiss();
        }
    }
}
