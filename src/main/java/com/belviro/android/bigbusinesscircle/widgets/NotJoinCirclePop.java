/*
 * Shows a wrap-content hint popup with a single add action, placed against a rectangle supplied by
 * the caller. Tapping the popup's background closes it. Tapping the add text calls the listener's
 * addCircle, when a listener is set, and then closes the popup, unless the tap is rejected as a
 * repeat. The Activity is held weakly and is read only while the constructor inflates the layout.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.oa.utils.RxViewUtils;

import java.lang.ref.WeakReference;

public class NotJoinCirclePop {

    private WeakReference<Activity> mActivity;
    private PopupWindow mPopupWindow;
    private View mView;
    private TextView mAdd;
    private ReleasePopLisner releasePopLisner;

    public NotJoinCirclePop(Activity activity) {
        // initView runs immediately after this line, while the caller still holds the activity, so
        // the get() call made during inflation returns it.
        mActivity = new WeakReference<Activity>(activity);
        initView();
    }

    public void setReleasePopLisner(ReleasePopLisner releasePopLisner) {
        this.releasePopLisner = releasePopLisner;
    }

    private void initView(){
        mView = LayoutInflater.from(mActivity.get()).inflate(R.layout.pop_not_join_circle_hint_layout, null);
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mAdd = mView.findViewById(R.id.tv_release_add);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When RxViewUtils.isFastDoubleClick returns true for this view's id and 500L, the
                // tap neither calls the listener nor closes the popup.
                if (RxViewUtils.isFastDoubleClick(v.getId(),500L)) {
                    return;
                }

                if(releasePopLisner != null) {
                    releasePopLisner.addCircle();
                }
                dismissPop();
            }
        });
    }

    public void showPop(View anchorView, Rect rect){
        // The offsets below depend on the popup's own size, so the content is measured without
        // limits first.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = mView.getMeasuredHeight();
        final int windowWidth = mView.getMeasuredWidth();
        // The popup's right edge lands 80 px left of rect.right and its vertical middle 15 px
        // above rect.bottom. For a rect with right 1000 and bottom 600 and a 300 x 100 popup, x =
        // 620 and y = 535.
        mPopupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, rect.right - windowWidth - 80, rect.bottom - windowHeight/2 - 15);
    }

    public void dismissPop(){
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface ReleasePopLisner {
        void addCircle();
    }
}
