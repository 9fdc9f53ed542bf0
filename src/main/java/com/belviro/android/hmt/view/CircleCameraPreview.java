/*
 * Shows the camera preview in a SurfaceView clipped to a circle. The camera follows the surface.
 * surfaceCreated opens the first front-facing camera, or camera 0, rotates the display 90 degrees
 * and starts the preview; surfaceDestroyed releases it. A preview callback ignores frames until
 * OnPreview is set, then hands one frame and the open camera to it and detaches.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Round front-camera preview. The camera opens when the surface is created; the first preview
 * frame is handed to the OnPreview listener (which starts recording from that camera).
 */
@SuppressWarnings("deprecation")
public class CircleCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Path clip = new Path();
    private Camera camera;
    private OnPreview onPreview;
    /**
     * Set once a frame has been delivered and never reset, so a later surface does not deliver
     * again.
     */
    private boolean delivered;

    public CircleCameraPreview(Context context) {
        this(context, null);
    }

    public CircleCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreview(OnPreview onPreview) {
        this.onPreview = onPreview;
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Stays 0 when no camera reports front facing.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback((data, cam) -> {
                if (!delivered && onPreview != null) {
                    delivered = true;
                    // The callback removes itself after delivery, so no further frames reach this
                    // code.
                    cam.setPreviewCallback(null);
                    onPreview.onPreview(data, cam);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or starting releases the camera and leaves the field null,
            // so getCamera returns null.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /**
     * The callback is detached before the preview stops and the camera is released. Setting the
     * field to null makes repeated calls do nothing.
     */
    private void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.reset();
        // The clip circle is rebuilt on every draw from the current size, with a radius of half
        // the shorter side.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
    }

    public interface OnPreview {
        void onPreview(byte[] data, Camera camera);
    }
}
