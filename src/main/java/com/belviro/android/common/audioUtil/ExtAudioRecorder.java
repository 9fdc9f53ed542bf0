/*
 * One shared instance holds at most one MediaRecorder and one MediaPlayer. recordChat opens a new
 * file and starts recording, stopRecord finishes it, and currentFilePath keeps naming that file so
 * playRecod can play it and cancel can delete it. A failed setup clears the path, so callers then
 * read null from getCurrentFilePath.
 */
package com.belviro.android.common.audioUtil;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records a chat voice message into a new file of the given folder (AAC in an MPEG-4 file), and
 * plays the last recording back.
 */
public class ExtAudioRecorder {

    public interface PlayCompletListener {
        void onPlayComplet();
    }

    /**
     * Created eagerly, so the static recordChat and stopRecord and every getInstanse caller act on
     * the same recorder and path.
     */
    private static final ExtAudioRecorder INSTANCE = new ExtAudioRecorder();

    private MediaRecorder recorder;
    private MediaPlayer player;
    private String currentFilePath;
    private PlayCompletListener listener;

    public static ExtAudioRecorder getInstanse() {
        return INSTANCE;
    }

    /** Starts recording into a new file of dir. */
    public static void recordChat(String dir) {
        INSTANCE.start(dir);
    }

    public static void stopRecord() {
        INSTANCE.stop();
    }

    private synchronized void start(String dir) {
        // A recording still running is stopped first so two recorders never hold the microphone;
        // its file stays on disk and is no longer tracked.
        stop();
        File folder = new File(dir);
        folder.mkdirs();
        // A random UUID name means two recordings into the same folder never overwrite each other.
        currentFilePath = new File(folder, UUID.randomUUID() + ".m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, then output format, then encoder and output file, then
            // prepare; another order throws IllegalStateException, which the catch turns into a
            // cleared path.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            // The path is cleared so a later playRecod or cancel doesn't act on a missing or
            // partial file.
            currentFilePath = null;
        }
    }

    private synchronized void stop() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when called right after start with
                // no audio captured; catching it lets release still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    /** Stops and deletes the current recording. */
    public void cancel() {
        stop();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
        }
    }

    public void setListener(PlayCompletListener listener) {
        this.listener = listener;
    }

    /** Plays the current recording. */
    public void playRecod() {
        // Releases any earlier playback first, so at most one player exists.
        stopPlay();
        if (currentFilePath == null) return;
        player = new MediaPlayer();
        try {
            player.setDataSource(currentFilePath);
            player.setOnCompletionListener(mp -> {
                // The player is released before the listener is called, so isAudioPlaying already
                // returns false inside onPlayComplet.
                stopPlay();
                if (listener != null) listener.onPlayComplet();
            });
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player != null) {
            try {
                // stop can throw when the player never reached a started or paused state, for
                // example after a failed prepare; ignoring it lets release still free the player.
                player.stop();
            } catch (RuntimeException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public boolean isAudioPlaying() {
        return player != null && player.isPlaying();
    }
}
