/*
 * A centered loading dialog with an animated image and an optional message; it can only be
 * obtained through createProgrssDialog, which applies the style and layout that findViewById
 * relies on.
 */
package com.belviro.android.hmt.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;

public class SFProgrssDialog extends Dialog {

    private ImageView loadingImageView;

    private TextView loadingTextView;

    private SFProgrssDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Touches outside the dialog don't dismiss it, while showCustomProgrssDialog still allows Back
     * to cancel it.
     */
    public static SFProgrssDialog createProgrssDialog(Context context) {
        SFProgrssDialog m_progrssDialog = new SFProgrssDialog(context, R.style.pushdowndialog);
        m_progrssDialog.setContentView(R.layout.sf_view_custom_progress_dialog);
        m_progrssDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        m_progrssDialog.setCanceledOnTouchOutside(false);
        return m_progrssDialog;
    }

    /**
     * Starting the frame animation here, rather than at creation, means it begins only once the
     * window is shown. The background must be an AnimationDrawable or the cast throws.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        loadingImageView = (ImageView) findViewById(R.id.sf_iv_progress_dialog_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        animationDrawable.start();
    }

    /**
     * A null or empty message clears the text instead of leaving an earlier message visible.
     */
    public void setMessage(String msg) {
        loadingTextView = (TextView) findViewById(R.id.sf_tv_progress_dialog_loading);
        if (!TextUtils.isEmpty(msg)) {
            loadingTextView.setText(msg);
        } else {
            loadingTextView.setText("");
        }
    }

    public void showCustomProgrssDialog(String msg) {
        setMessage(msg);
        setCancelable(true);
        show();
    }

    public void hideCustomProgressDialog() {
        dismiss();
    }
}
