/*
 * Builds each frame's matrix from a graphics Camera rotated about the Y axis, then moves the pivot
 * to the given centre. The camera is created in initialize, which the animation framework calls
 * before applying frames, so applyTransformation depends on that call. The listener hears the time
 * before the matrix is set, and forward chooses the direction of the turn.
 */
package com.belviro.android.hmt.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Half-second flip of a view around its vertical axis through (centerX, centerY); the listener
 * hears the progress (0..1) so the picture can be swapped half way.
 */
public class RotateAnimation extends Animation {

    private final float centerX;
    private final float centerY;
    private final boolean forward;
    /**
     * Null until initialize runs; it is reused for every frame.
     */
    private Camera camera;
    private InterpolatedTimeListener listener;

    public RotateAnimation(float centerX, float centerY, boolean forward) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.forward = forward;
        setDuration(500);
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        // The angle grows with time toward 180 degrees, but past halfway 180 is taken off, so the
        // view never shows its back. Going forward, t = 0.25 gives 45, t = 0.5 gives 90 (edge-on),
        // t = 0.75 gives 135 - 180 = -45 and t = 1 gives 0. Going backward mirrors the signs.
        float degrees = (forward ? 1 : -1) * 180f * interpolatedTime;
        if (interpolatedTime > 0.5f) {
            degrees -= (forward ? 1 : -1) * 180f;
        }
        Matrix matrix = t.getMatrix();
        // save and restore keep the rotation of one frame from adding onto the next in the reused
        // camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (centerX, centerY) instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }
}
