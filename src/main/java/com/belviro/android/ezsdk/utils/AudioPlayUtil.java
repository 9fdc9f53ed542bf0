/*
 * Keeps one lazily created instance whose MediaActionSound plays a system sound chosen by an int
 * code.
 */
package com.belviro.android.ezsdk.utils;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * Plays the system shutter / record sounds for snapshots and recordings.
 */
public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = 0;
    public static final int RECORD_SOUND = 1;

    private static AudioPlayUtil sInstance;
    private final MediaActionSound mSound = new MediaActionSound();

    /**
     * The context is not used; synchronized keeps two threads from creating two instances.
     */
    public static synchronized AudioPlayUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayUtil();
        }
        return sInstance;
    }

    private AudioPlayUtil() {
    }

    public void playAudioFile(int soundType) {
        // Codes other than the two constants play nothing, and a RuntimeException from the player
        // is printed instead of thrown, so a failed sound does not interrupt the caller.
        try {
            if (soundType == CAPTURE_SOUND) {
                mSound.play(MediaActionSound.SHUTTER_CLICK);
            } else if (soundType == RECORD_SOUND) {
                mSound.play(MediaActionSound.START_VIDEO_RECORDING);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
