/*
 * Animates six vertical bars. start posts a Runnable that bumps phase, redraws and reposts itself
 * every 120 ms until stop clears running and removes it. onDraw derives each bar's height from
 * phase and the bar's index, and draws all bars at the rest height when stopped.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving bars beside the record button while a voice message is recorded.
 */
public class FluctuateView extends View {

    private static final int BARS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int phase;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop when stop ran between two posts.
            if (!running) {
                return;
            }
            phase++;
            invalidate();
            postDelayed(this, 120);
        }
    };

    public FluctuateView(Context context) {
        this(context, null);
    }

    public FluctuateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4A90E2"));
    }

    public void start() {
        // Guards against a second start posting a second loop, which would advance phase twice as
        // fast.
        if (running) {
            return;
        }
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into twelve equal slots; at width 120 each bar is 10 px wide and bar
        // i spans 20i+5 to 20i+15.
        float barWidth = getWidth() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            // Height fraction between 0.3 and 1.0; at phase 0, bar 0 gets sin(0) = 0 and so 0.3.
            float level = running ? (float) (0.3 + 0.7 * Math.abs(Math.sin((phase + i) * 0.9))) : 0.3f;
            float h = getHeight() * level;
            float left = i * barWidth * 2 + barWidth / 2;
            canvas.drawRect(left, (getHeight() - h) / 2, left + barWidth, (getHeight() + h) / 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no runnable keeps posting to a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
