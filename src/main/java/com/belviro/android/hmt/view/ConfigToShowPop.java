/*
 * Builds and shows a centred popup over an activity, dimming that activity's window while the
 * popup is up and restoring it on dismiss. Builder collects the views and options, and build()
 * shows the popup at once. hindPopView dismisses it, and show() can reopen the same popup, each
 * time re-registering the dim, dismiss and touch handling. A touch above the popup hides the soft
 * keyboard and is consumed.
 */
package com.belviro.android.hmt.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

public class ConfigToShowPop {
    private PopupWindow popupWindow;
    private Builder builder;

    /**
     * Showing happens inside construction, so popView and baseOnView must be set on the Builder
     * before build().
     */
    private ConfigToShowPop(final Builder builder) {
        this.builder = builder;
        popupWindow = new PopupWindow(builder.popView, builder.width, builder.height);
        initView(builder);
        showAtLocation(builder.baseOnView, builder.gravity);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        // The check stops a second show while one is visible; making the content visible undoes
        // the INVISIBLE that hindPopView leaves behind.
        if (popupWindow != null && builder != null && !popupWindow.isShowing()) {
            popupWindow.getContentView().setVisibility(View.VISIBLE);
            initView(builder);
            showAtLocation(builder.baseOnView, builder.gravity);
        }
    }

    //初始化popuwindow
    private void initView(final Builder builder) {
        // The one-element final array lets the dismiss listener reach the same params object
        // captured here.
        final WindowManager.LayoutParams[] lp = {builder.mContext.getWindow().getAttributes()};

        backgroundAlpha(0.5f, builder.mContext);
        builder.mContext.getWindow().setAttributes(lp[0]);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on any dismissal, including hindPopView, and undoes the dimming
                // applied when showing.
                backgroundAlpha(1.0f, builder.mContext);
                builder.mContext.getWindow().setAttributes(lp[0]);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(builder.showMode);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A y below zero is above the popup's top edge; returning true consumes that touch
                // instead of passing it to the popup.
                if (motionEvent.getY() < 0) {
                    hideSoftInputViewNew();
                    return true;
                }
                return false;
            }
        });
    }


    public View getShowingView() {
        return builder.popView;
    }


    /**
     * Only exactly 1 clears FLAG_DIM_BEHIND; any other value, such as the 0.5 used while showing,
     * sets it.
     */
    public void backgroundAlpha(float bgAlpha, Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        View baseOnView;
        View popView;
        Activity mContext;

        int gravity = Gravity.CENTER;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * Defaults to resizing for the keyboard and asking for it to stay visible.
         */
        int showMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;

        public Builder(Activity mContext) {
            this.mContext = mContext;
        }

        public Builder setPopView(View popView) {
            this.popView = popView;
            return this;
        }

        public Builder setBaseOnView(View baseOnView) {
            this.baseOnView = baseOnView;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public ConfigToShowPop build() {
            return new ConfigToShowPop(this);
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setShowMode(int showMode) {
            this.showMode = showMode;
            return this;
        }

    }

    private PopupWindow showAtLocation(View parent, int gravity) {
        // Offsets are zero, so the position comes entirely from gravity within the parent's
        // window.
        popupWindow.showAtLocation(parent, gravity, 0, 0);
        return popupWindow;
    }

    public void hideSoftInputViewNew() {
        if (builder != null && builder.mContext != null) {
            // The activity window is switched to keep the keyboard hidden as well, which changes
            // its mode for later focus changes too.
            builder.mContext.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );

            InputMethodManager manager = ((InputMethodManager) builder.mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (null != builder.mContext.getCurrentFocus()) {
                // Uses popView's window token, so popView must be non-null here.
                manager.hideSoftInputFromWindow(builder.popView.getWindowToken(), 0);
            }
        }
    }

    public void hindPopView() {
        if (popupWindow != null && popupWindow.isShowing()){
            // The content stays INVISIBLE afterwards, until show() makes it visible again.
            popupWindow.getContentView().setVisibility(View.INVISIBLE);
            // Dismissing fires the listener set in initView, which restores full alpha and clears
            // the dim flag.
            popupWindow.dismiss();
        }
    }

    public void setOutsideTouchable(boolean isTouchable) {
        // Calls made while the popup is hidden are ignored.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.setOutsideTouchable(isTouchable);
        }
    }
}
