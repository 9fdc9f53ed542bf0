/*
 * The music-stream volume is reported through a registered broadcast receiver. Call order:
 * setVolumeChangeListener, then registerReceiver, and later unregisterReceiver on the same object.
 * The receiver reads the current volume from AudioManager and passes it to the listener.
 * mRegistered tracks whether registration happened so unregistering is a no-op otherwise.
 */
package com.belviro.android.news.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * Watches the music stream's volume (the system's VOLUME_CHANGED_ACTION broadcast) and reports
 * each new value.
 */
public class VolumeChangeObserver {
    /**
     * Matched against each received broadcast's action.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Int extra naming which stream changed; compared with AudioManager.STREAM_MUSIC.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // The AudioManager comes from the application context, while mContext is used for
        // registering and unregistering the receiver.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns -1 when no AudioManager was obtained; the receiver skips negative values, so no
     * callback fires in that case.
     */
    public int getCurrentMusicVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.mVolumeChangeListener = volumeChangeListener;
    }

    /**
     * Sets mRegistered so that unregisterReceiver knows there is something to remove.
     */
    public void registerReceiver() {
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
        mRegistered = true;
    }

    /**
     * Does nothing unless registered. An exception from unregistering is printed, not thrown. The
     * listener is cleared too, so after registering again setVolumeChangeListener must be called
     * again.
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                mContext.unregisterReceiver(mVolumeBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVolumeChangeListener = null;
            mRegistered = false;
        }
    }

    private static class VolumeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Weak, so the registered receiver does not keep the observer alive; once it is collected,
         * broadcasts are ignored.
         */
        private final WeakReference<VolumeChangeObserver> mObserverWeakReference;

        VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            mObserverWeakReference = new WeakReference<>(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no stream-type extra yields -1 and is dropped, as are volume
            // changes on every other stream.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    VolumeChangeListener listener = observer.getVolumeChangeListener();
                    if (listener != null) {
                        // The volume is read fresh from AudioManager, not from the broadcast.
                        int volume = observer.getCurrentMusicVolume();
                        if (volume >= 0) {
                            listener.onVolumeChanged(volume);
                        }
                    }
                }
            }
        }
    }
}
