/*
 * Shows a loading dialog whose image background is a frame animation, started as soon as the
 * dialog is created; dismissLoading just closes it.
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.belviro.paylibrary.R;

public class LoadDialog extends Dialog {
    private ImageView loadImage;
    private AnimationDrawable animation;

    public LoadDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
    }

    public void dismissLoading() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_load);
        loadImage = findViewById(R.id.hm_iv_load);
        // This cast assumes the layout gives hm_iv_load an AnimationDrawable background; any other
        // drawable type throws ClassCastException here.
        animation = (AnimationDrawable) loadImage.getBackground();
        animation.start();
    }
}
