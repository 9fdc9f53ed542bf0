/*
 * Shows a small hint bubble next to a given rectangle and closes it on a tap inside or outside.
 * The bubble content is inflated once in the constructor, and showPop only measures and places it.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.com.belviro.R;

import java.lang.ref.WeakReference;

public class CircleReviewPop {

    private WeakReference<Activity> mActivity;

    private PopupWindow mPopupWindow;
    private View mView;

    public CircleReviewPop(Activity activity) {
        // Only a weak reference is kept, but initView reads it at once, so the activity must be
        // alive when the constructor runs.
        mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mActivity.get()).inflate(R.layout.pop_circle_review_hint_layout, null);
        //popupWindow实例化，传入宽高
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //这两个属性要给  否则点击区域外无反应
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    public void showPop(View view, Rect rect) {
        // The content is measured before it is shown so its height is known for placement.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = mView.getMeasuredHeight();
        int windowWidth = mView.getMeasuredWidth();

        // The bubble's left edge sits at rect.right, and its top sits half its height plus 15
        // above rect.bottom. For example, a bubble 60 tall and rect.bottom 400 give a top of 400 -
        // 30 - 15 = 355.
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
                rect.right,
                rect.bottom - (windowHeight / 2) - 15);

    }


    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
