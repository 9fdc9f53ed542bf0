/*
 * Keeps one static MediaPlayer shared by all callers. playSound releases the previous player
 * before making a new one, so starting a message cuts off the one before. stopPlayMedia halts
 * playback but keeps the player, while release frees it and clears the field.
 */
package com.belviro.android.common.audioUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time (a local path or a URL).
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // A player in error is released and the field nulled, so the next playSound starts
            // from a fresh player.
            release();
            return false;
        });
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(path);
            // prepare is synchronous; for a URL it blocks the calling thread until enough data is
            // buffered.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopPlayMedia() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in an error state, hence the catch
                // around the check.
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
