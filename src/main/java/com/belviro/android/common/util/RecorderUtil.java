package com.belviro.android.common.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the voice of a rich-text article into a file (set it, or a temporary one is made).
 */
public class RecorderUtil {

    private MediaRecorder recorder;
    private File recordFile;

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public File getRecordFile() {
        return recordFile;
    }

    /** Returns false when the recorder could not prepare or start, e.g. microphone busy or no permission. */
    public boolean startRecording() {
        try {
            if (recordFile == null) {
                recordFile = File.createTempFile("record_", ".m4a");
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            release();
        }
    }

    /** Stops and deletes the recording. */
    public void cancelRecording() {
        stopRecording();
        if (recordFile != null) {
            recordFile.delete();
            recordFile = null;
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
