package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round button of the voice recorder (listen / delete). It grows as the finger comes closer:
 * setDistance(ratio) with 1 at the starting distance and 0 on the button.
 */
public class AuditionButton extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float expandValue;
    private boolean isFocurse;

    public AuditionButton(Context context) {
        this(context, null);
    }

    public AuditionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuditionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStyle(Paint.Style.FILL);
    }

    /** Ratio of the finger's distance to the starting one (1 = as far as at the start). */
    public void setDistance(double ratio) {
        double clamped = Math.max(0, Math.min(1, ratio));
        expandValue = (float) ((1 - clamped) * getRadius() * 0.3f);
        invalidate();
    }

    public void setIsFocurse(boolean isFocurse) {
        this.isFocurse = isFocurse;
        paint.setColor(isFocurse ? Color.WHITE : Color.parseColor("#DDDDDD"));
    }

    /** Radius of the circle at rest. */
    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.7f;
    }

    /** How much the circle has grown. */
    public float getExpandValue() {
        return expandValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() + expandValue, paint);
        super.onDraw(canvas);
    }
}
