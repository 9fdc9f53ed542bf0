/*
 * Shows a centred popup inflated from circle_notice_pup, with two text buttons whose clicks go to
 * an optional PupClickListener. showPup dims the hosting activity's window and makes the popup
 * focusable. The dismiss listener sets full opacity back however the popup closes. Clicks only
 * notify the listener and never close the popup, so the listener has to call closePup itself.
 */
package com.belviro.android.tradecircle.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;

public class NoticePup {
    private TextView tvCancle;
    private TextView tvSubmit;
    private View pupView;
    private PopupWindow popupWindow;
    private Context context;
    private PupClickListener pupClickListener;

    /**
     * The context must be an Activity, because it is cast to get the window that is dimmed.
     */
    public NoticePup(final Context context) {
        this.context = context;
        pupView = View.inflate(context, R.layout.circle_notice_pup, null);
        // tvCancle is bound to the tv_agree_ser_protocol view, and a click on it reports
        // cancelClick.
        tvCancle = (TextView) pupView.findViewById(R.id.tv_agree_ser_protocol);
        tvSubmit = (TextView) pupView.findViewById(R.id.tv_confirm);
        // -2 is WRAP_CONTENT, so the popup is sized to its layout in both directions.
        popupWindow = new PopupWindow(pupView, -2, -2);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        window = ((Activity)context).getWindow();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != pupClickListener) {
                    pupClickListener.cancelClick();
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != pupClickListener) {
                    pupClickListener.submitClick();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1F;
                window.setAttributes(lp);
            }
        });
    }
/**
 * The hosting activity's window, set in the constructor and shared by showPup and the dismiss
 * listener.
 */
private Window window;
    public void showPup(View v) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0.8 dims the whole activity window; the dismiss listener sets it back to 1.
        lp.alpha = 0.8F;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        // Focusable is set before showing so the popup takes key and touch input while it is up.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void closePup() {
        popupWindow.dismiss();
    }


    public interface PupClickListener {
        public void cancelClick();
        public void submitClick();

    }

    public void setPupClickListener(PupClickListener pupClickListener) {
        this.pupClickListener = pupClickListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
