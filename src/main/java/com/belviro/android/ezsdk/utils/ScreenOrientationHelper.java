/*
 * Drives orientation only through the activity's requested orientation, and both buttons share one
 * toggle that reads that request to choose the next state. portrait() pins portrait and, while the
 * sensor is enabled, starts a one-shot listener that hands control back to the sensor once the
 * phone is upright; landscape() stops that listener. mSensorEnabled is the shared switch that
 * enableSensorOrientation and disableSensorOrientation flip.
 */
package com.belviro.android.ezsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;

import com.videogo.widget.CheckTextButton;

/**
 * Switches the play screen between portrait and landscape, from the full-screen buttons or from
 * the device's rotation sensor while that is enabled.
 */
public class ScreenOrientationHelper {

    private final Activity mActivity;
    private final CheckTextButton mButton;
    private final CheckTextButton mButton2;
    private boolean mSensorEnabled = true;
    private OrientationEventListener mUprightListener;

    public ScreenOrientationHelper(Activity activity, CheckTextButton button, CheckTextButton button2) {
        mActivity = activity;
        mButton = button;
        mButton2 = button2;
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLandscape()) {
                    portrait();
                } else {
                    landscape();
                }
            }
        };
        if (mButton != null) mButton.setOnClickListener(toggle);
        if (mButton2 != null) mButton2.setOnClickListener(toggle);
    }

    private boolean isLandscape() {
        int o = mActivity.getRequestedOrientation();
        // Landscape is read from the requested orientation, not the current one, so under
        // SCREEN_ORIENTATION_SENSOR a phone turned sideways still counts as portrait and the
        // toggle goes to landscape.
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /** Turns to portrait at once; while the sensor is enabled it takes over again once the phone is held upright. */
    public void portrait() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setChecked(false);
        if (mSensorEnabled) {
            // The listener is built once and reused; enable() and disable() only start and stop
            // it.
            if (mUprightListener == null) {
                mUprightListener = new OrientationEventListener(mActivity) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Fires only near upright, at angles below 30 or above 330 degrees.
                        // Example: 10 passes and 90 does not, so a phone still held sideways stays
                        // pinned to portrait.
                        if (orientation != ORIENTATION_UNKNOWN && (orientation < 30 || orientation > 330)) {
                            disable();
                            // Checked again because the sensor may have been disabled or landscape
                            // requested since the listener was enabled.
                            if (mSensorEnabled && !isLandscape()) {
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }
                };
            }
            mUprightListener.enable();
        }
    }

    public void landscape() {
        if (mUprightListener != null) mUprightListener.disable();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setChecked(true);
    }

    private void setChecked(boolean checked) {
        if (mButton != null) mButton.setChecked(checked);
        if (mButton2 != null) mButton2.setChecked(checked);
    }

    public void enableSensorOrientation() {
        mSensorEnabled = true;
        if (!isLandscape()) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void disableSensorOrientation() {
        mSensorEnabled = false;
        if (mUprightListener != null) mUprightListener.disable();
        if (!isLandscape()) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Called when playback stops: the screen stays where it is and the sensor no longer turns it. */
    public void postOnStop() {
        disableSensorOrientation();
    }
}
