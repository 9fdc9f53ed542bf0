/*
 * Records the live stream of an EZPlayer to a time-stamped MP4 on external storage, and counts how
 * long the recording has run. A click on the record button either stops the current recording or,
 * after storage checks, starts a new one, plays a sound and tells the listener the file path. A
 * Timer thread ticks each second and reports the elapsed seconds through the listener. The
 * volatile mIsRecording and mRecordSecond are shared between the UI caller and that timer thread;
 * the timer task does nothing while mIsRecording is false.
 */
package com.belviro.android.ezsdk.realplay.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.belviro.android.ezsdk.utils.AudioPlayUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像功能
 */

public class CameraRecordManager {

    private CameraPlayManager.OnCameraPlayLisenter onCameraPlayLisenter;

    private Context mContext;
    private EZPlayer mEZPlayer;
    private EZCameraInfo mCameraInfo;

    private int mCaptureDisplaySec = 0;
    private volatile boolean mIsRecording = false;
    private AudioPlayUtil mAudioPlayUtil = null;
    private String mRecordTime = null;
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    private volatile int mRecordSecond = 0;


    public CameraRecordManager(Context mContext, EZPlayer mEZPlayer, AudioPlayUtil mAudioPlayUtil, EZCameraInfo cameraInfo, CameraPlayManager.OnCameraPlayLisenter onCameraPlayLisenter) {
        this.mContext = mContext;
        this.mEZPlayer = mEZPlayer;
        this.mCameraInfo = cameraInfo;
        this.onCameraPlayLisenter = onCameraPlayLisenter;
        this.mAudioPlayUtil = mAudioPlayUtil;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    private String strRecordFile;
    /**
     * Toggles recording: stops when mIsRecording is true, otherwise starts only if storage is
     * usable and has enough room.
     */
    public void onRecordBtnClick() {
        if (mIsRecording) {
            stopRealPlayRecord();
        } else {
            if (!SDCardUtil.isSDCardUseable()) {
                Utils.showToast(mContext, R.string.remoteplayback_SDCard_disable_use);
                return;
            }
            // The threshold is 10 * 1024 * 1024 = 10485760, in the units SDCardUtil reports; below
            // it no recording starts.
            if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
                Utils.showToast(mContext,
                        R.string.remoteplayback_record_fail_for_memory);
                return;
            }

            if (null != mEZPlayer) {
                mCaptureDisplaySec = 4;
                mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);

                Date st = new Date();

                // Each %t conversion is zero-padded, so the directory is year, month and day
                // (yyyyMMdd) and the name is hour, minute, second and millisecond; a start at
                // 09:05:07.042 gives 090507042.mp4.
                strRecordFile = Environment.getExternalStorageDirectory() +  "/hongmeng/Records/"
                        + String.format("%tY", st) + String.format("%tm", st) + String.format("%td", st) + "/"
                        + String.format("%tH", st) + String.format("%tM", st) + String.format("%tS", st) + String.format
                        ("%tL", st) + ".mp4";

                // A false return means nothing was started, so the failure path runs and the flag
                // and timer stay untouched.
                if (mEZPlayer.startLocalRecordWithFile(strRecordFile)) {
                    //创建录像文件

                    Toast.makeText(mContext,"正在录像...",Toast.LENGTH_SHORT).show();
                    if(onCameraPlayLisenter!=null&&strRecordFile!=null){
                        onCameraPlayLisenter.handleRecordSuccess(strRecordFile);
                    }

                    // The timer starts before the flag is set, so its first immediate run may
                    // return early. The count is reset before recording is marked active.
                    startUpdateTimer();
                    mRecordSecond = 0;
                    mIsRecording = true;

                } else {
                    handleRecordFail();
                }
            }
        }
    }

    public void stopRealPlayRecord() {
        if (null != mEZPlayer && mIsRecording) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.already_saved_to_volume),Toast.LENGTH_SHORT).show();

            if(onCameraPlayLisenter!=null){
                onCameraPlayLisenter.handleRecordFinish();
            }

            mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            // The recorder is stopped before the gallery scan so the scan sees the finished file
            // from the last start.
            mEZPlayer.stopLocalRecord();

            //通知系统刷新图库
            MediaScanner mMediaScanner = new MediaScanner(mContext);
            mMediaScanner.scanFile(strRecordFile, "mp4");

            mCaptureDisplaySec = 0;
            mIsRecording = false;
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one timer ticks at a time; the task runs at
     * once and then every 1000 ms on the Timer's own thread, so the listener is called off the UI
     * thread.
     */
    public void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (null == mEZPlayer || !mIsRecording) {
                    return;
                }
                String timeStr;
                Calendar c = mEZPlayer.getOSDTime();
                if (c != null) {
                    timeStr = Utils.OSD2Time(c);
                    // A second is counted only when the formatted OSD time changes, so the count
                    // follows the camera's clock rather than the tick count; with a null OSD time
                    // the old count is reported again.
                    if (!TextUtils.equals(timeStr, mRecordTime)) {
                        mRecordSecond++;
                        mRecordTime = timeStr;
                    }
                }

                if(onCameraPlayLisenter!=null){
                    onCameraPlayLisenter.updateRecordTime(mRecordSecond);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Cancels both the Timer and its task and clears them; with no timer only the display value is
     * set.
     */
    public void stopUpdateTimer() {
        mCaptureDisplaySec = 4;
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }

        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Shows the failure toast, and stops recording only if one is marked active.
     */
    private void handleRecordFail() {
        Utils.showToast(mContext, R.string.remoteplayback_record_fail);
        if(mIsRecording){
            stopRealPlayRecord();
        }
    }
}
