/*
 * Draws a translucent disc filling the shorter side of the view and a smaller knob that follows
 * the finger, and turns touches into angles for a listener. onTouchEvent stores the touch point
 * and calls invalidate, and onDraw reads that stored point, so drawing and reporting share mTouchX
 * and mTouchY. The listener hears the angle on press and on release or cancel, not during moves;
 * the DirectionMode passed with the listener is stored next to it.
 */
package com.belviro.android.ezsdk.realplay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round joystick for the camera's PTZ: reports the angle of the touch from the centre (0° to the
 * right, 90° down, as screen coordinates run) when a press starts and when it ends.
 */
public class RockerView extends View {

    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL, DIRECTION_2_VERTICAL, DIRECTION_4_ROTATE_0, DIRECTION_4_ROTATE_45, DIRECTION_8
    }

    public interface OnAngleChangeStartEndListener {
        void onStart(double angle);

        void onFinish(double angle);
    }

    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAngleChangeStartEndListener mListener;
    private DirectionMode mDirectionMode = DirectionMode.DIRECTION_8;
    /**
     * -1 means no finger is down, and onDraw then puts the knob at the centre; any negative
     * coordinate is read the same way.
     */
    private float mTouchX = -1, mTouchY = -1;
    private double mAngle;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAreaPaint.setColor(Color.parseColor("#33000000"));
        mRockerPaint.setColor(Color.parseColor("#99FFFFFF"));
    }

    public void setOnAngleChangeStartEndListener(DirectionMode mode, OnAngleChangeStartEndListener listener) {
        mDirectionMode = mode;
        mListener = listener;
    }

    private double angleOf(float x, float y) {
        // atan2 of the offset from the centre gives -180 to 180 degrees, and negatives get 360
        // added so the result lies in [0, 360). Example: in a 200x200 view a touch at (100, 50) is
        // offset (0, -50), atan2 gives -90, and the result is 270, straight up.
        double deg = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return deg < 0 ? deg + 360 : deg;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mAngle = angleOf(mTouchX, mTouchY);
                if (mListener != null) mListener.onStart(mAngle);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchX = event.getX();
                mTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finish angle is taken from the release point itself, so it can differ from
                // the angle sent at press.
                if (mListener != null) mListener.onFinish(angleOf(event.getX(), event.getY()));
                mTouchX = mTouchY = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, mAreaPaint);
        float rx = mTouchX < 0 ? cx : mTouchX, ry = mTouchY < 0 ? cy : mTouchY;
        canvas.drawCircle(rx, ry, r / 3, mRockerPaint);
    }
}
