/*
 * Draws a grey full ring and, over it, a blue arc that starts at twelve o'clock and sweeps 360
 * degrees times progress/max. setProgress clamps into 0..max and calls postInvalidate, so it can
 * be called off the UI thread.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the camera preview that fills as recording goes on (progress of max).
 */
public class CameraProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public CameraProgressBar(Context context) {
        this(context, null);
    }

    public CameraProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp in pixels, for example 11 px at density 2.75.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#3098FE"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // max stays at least 1, so the sweep never divides by zero; lowering max does not re-clamp
        // the current progress.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    /** Back to empty. */
    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the ring inside the view. With progress 25 of 100,
        // the arc sweeps 90 degrees from -90, reaching three o'clock.
        RectF oval = new RectF(s, s, getWidth() - s, getHeight() - s);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
