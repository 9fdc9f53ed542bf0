/*
 * Animates circles in one fixed colour falling from just above the top edge to just below the
 * bottom edge over a three-second linear run, then tells an optional listener, unless the run was
 * cancelled. addFlakes appends random parameters for each circle to a shared list. The animator's
 * update callback stores its 0..1 value in time and invalidates, and onDraw derives every circle's
 * position from time and that circle's parameters. The run starts the first time the view gets a
 * non-zero width, or on resume; pause and detaching from the window cancel it.
 */
package com.belviro.android.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * "Gold rain": coins falling from the top to the bottom of the view for a few seconds; the
 * listener hears when they are down.
 */
public class FlakeView extends View {

    public interface AnimEndListener {
        void animEnd();
    }

    private static final long DURATION = 3000;

    /**
     * Ranges as filled by addFlakes: [0] in [0,1) times the width, [1] in [0,0.4) of the run, [2]
     * in [1,2), and [3] the radius in pixels.
     */
    private final List<float[]> flakes = new ArrayList<>(); // x fraction, start delay fraction, speed, size
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private AnimEndListener animEndListener;
    /**
     * Latest animated value from 0 to 1, written by the update listener and read by onDraw.
     */
    private float time;

    public FlakeView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            time = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps a paused or detached run
            // from reporting an end; onAnimationStart clears it so a resumed run can report again.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && animEndListener != null) animEndListener.animEnd();
            }
        });
    }

    public void setAnimEndListener(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public void addFlakes(int count) {
        // The radius is 8 to 15 dp converted to pixels, for example 16 to 30 px at density 2.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            flakes.add(new float[]{random.nextFloat(), random.nextFloat() * 0.4f,
                    1f + random.nextFloat(), (8 + random.nextInt(8)) * density});
        }
    }

    public void pause() {
        animator.cancel();
    }

    /**
     * start() replays from 0, so every circle falls again from the top rather than continuing
     * where pause left it.
     */
    public void resume() {
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Waits for a real width, since onDraw scales positions by it; the isStarted check keeps
        // size changes during a run from restarting it, though one after the run has ended starts
        // a new run.
        if (w > 0 && !animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] f : flakes) {
            // The factor is the larger of the speed and 1/(1-delay), so every circle reaches t=1
            // no later than time=1. Example: delay 0.3, speed 1.2 gives max(1.2, 1.43)=1.43, and
            // at time 1 t is 0.7*1.43=1.0; with speed 1.8 it lands at time 0.3+1/1.8≈0.86.
            float t = (time - f[1]) * Math.max(f[2], 1f / (1f - f[1]));
            // Circles not yet started or already landed are not drawn.
            if (t < 0 || t > 1) continue;
            // The centre runs from -radius to height+radius, so each circle enters and leaves the
            // view whole.
            canvas.drawCircle(f[0] * getWidth(), -f[3] + t * (getHeight() + 2 * f[3]), f[3], paint);
        }
    }
}
