// Stand-in for the Ezviz SDK touch helper com.videogo.widget.CustomTouchListener, set on the live
// view. This one only recognises taps (onSingleClick) and double taps (onDoubleClick); pinch zoom and
// PTZ drag gestures are not tracked.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class CustomTouchListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private float downX;
    private float downY;
    private long lastUpTime;
    private float maxScale = 1f;
    private final CustomRect scaleRect = new CustomRect();

    public abstract boolean canZoom(float zoom);

    public abstract boolean canDrag(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent e);

    public abstract void onZoom(float zoom);

    public abstract void onDrag(int direction, float oldX, float oldY);

    public abstract void onEnd(int direction);

    public abstract void onZoomChange(float zoom, CustomRect oldRect, CustomRect curRect);

    /** Sets the largest zoom and the rectangle of the playing view. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        scaleRect.setValue(left, top, right, bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    long now = event.getEventTime();
                    if (now - lastUpTime <= DOUBLE_TAP_TIMEOUT) {
                        lastUpTime = 0;
                        onDoubleClick(event);
                    } else {
                        lastUpTime = now;
                        onSingleClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
