/*
 * Plays a celebration animation in a transparent dialog: a count text scales in and slides away
 * while a FlakeView overlay runs 50 flakes. The dialog and animations are built lazily by initPup
 * on the first show call and reused afterward. Each show resumes the flakes, starts the text
 * animation and closes the dialog when the flakes report their end. Tapping the overlay, or any
 * other dismissal, pauses the flakes through the dialog's dismiss listener.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.view.FlakeView;

/**
 * 点赞的礼花动画
 */

public class PointAnim {

    private static final int DEFAULT_COUNT = 50;
    private Dialog dialog;
    private RelativeLayout pupView;
    private TextView tvIconCount;
    private Context context;
    private FlakeView flakeView;
    private int iconCount = DEFAULT_COUNT;
    private MediaPlayer mediaPlayer;

    public PointAnim(Context context) {
        this.context = context;
        // Inflated here rather than in initPup so that setPointText can set the text before the
        // first show.
        pupView = (RelativeLayout) View.inflate(context, R.layout.icon_anim_pup, null);
        pupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvIconCount = (TextView) pupView.findViewById(R.id.tv_icon_count);
    }


    public PointAnim setPointText(String str) {
        tvIconCount.setText(str);
        return this;
    }

    public void show(View view) {
        if (dialog == null) {
            initPup();
        }
        // A positive width means the overlay was laid out during an earlier show, so only then is
        // it resumed after the pause done on dismiss.
        if (flakeView.getWidth() > 0) {
            flakeView.resume();
        }
        dialog.show();
        tvIconCount.startAnimation(animationSet);
        // A new listener replaces the previous one on each show. Dismissal is skipped when the
        // context is a finishing activity; the cast requires the context to be an Activity.
        flakeView.setAnimEndListener(new FlakeView.AnimEndListener() {
            @Override
            public void animEnd() {
                if (context != null) {
                    if (((Activity) context).isFinishing()){
                        return;
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    private ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Moves by one full parent width and height, from its start toward the lower right, after the
     * 1500 ms offset set in initPup.
     */
    private TranslateAnimation translateAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 1.0f);
    private AnimationSet animationSet;
    private AnimationSet animation;

    private void initPup() {

        // Timeline: the text grows from 20% to full size about its center over 0 to 1000 ms,
        // holds, then slides out over 1500 to 3000 ms. fillAfter keeps it at the end position
        // instead of snapping back.
        scaleAnimation.setDuration(1000);
        translateAnimation.setDuration(1500);
        translateAnimation.setStartOffset(1500);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flakeView = new FlakeView(context);

        // iconCount stays at DEFAULT_COUNT, 50, since nothing here changes it.
        flakeView.addFlakes(iconCount);
        pupView.addView(flakeView, layoutParams);

        dialog = new Dialog(context, R.style.Transparent);
        dialog.setContentView(pupView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                flakeView.pause();
            }
        });

    }

}
