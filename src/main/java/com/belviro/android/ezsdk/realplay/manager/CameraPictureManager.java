/*
 * Takes a still frame from the live EZPlayer stream and saves it as a JPEG under external storage.
 * The click handler first checks that the SD card is usable and has at least 10 MB free. It then
 * hands the slow work to a new background thread, which grabs the bitmap, plays the shutter sound,
 * writes the file, registers it with the media scanner, toasts the path on the UI thread and posts
 * a capture-success event carrying the path. The context must be an Activity, because both result
 * messages are sent through runOnUiThread on it.
 */
package com.belviro.android.ezsdk.realplay.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.belviro.android.ezsdk.utils.AudioPlayUtil;
import com.belviro.android.ezsdk.utils.EZUtils;
import com.belviro.android.sensor.EzEventMsg;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 海康萤石抓拍照片（录屏截图）
 */
public class CameraPictureManager {
    private Context mContext;
    //播放器
    private EZPlayer mEZPlayer;

    private int mCaptureDisplaySec = 0;
    private AudioPlayUtil mAudioPlayUtil = null;
    /**
     * The player and sound helper are supplied by the owner; this class never creates or releases
     * the player, it only reads frames from it.
     */
    public CameraPictureManager(Context context, EZPlayer ezPlayer, AudioPlayUtil mAudioPlayUtil) {
        this.mContext = context;
        this.mEZPlayer = ezPlayer;
        this.mAudioPlayUtil = mAudioPlayUtil;
    }

    public void onCapturePicBtnClick() {
        mCaptureDisplaySec = 0;
        // 检测SDCard是否存在及是否已满
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(mContext, R.string.remoteplayback_SDCard_disable_use);
            return;
        }
        // 剩余空间不足10MB
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(mContext, R.string.remoteplayback_capture_fail_for_memory);
            return;
        }
        // With no player the click does nothing after the storage checks and shows no message.
        if(mEZPlayer != null) {
            mCaptureDisplaySec = 4;
            Thread thr = new Thread() {

                @Override
                public void run() {
                    // Runs off the main thread; a null frame skips saving, the sound and every
                    // message.
                    Bitmap capturedBitmap = mEZPlayer.capturePicture();
                    if (capturedBitmap != null) {
                        try {
                            mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                            String strCaptureUrl;
                            Date date = new Date();
                            // The path is built from one Date, so folder and file name come from
                            // the same instant: a folder named by four-digit year, month and day,
                            // and a file named by hour, minute, second and milliseconds, which
                            // puts all captures of a day in one folder.
                            strCaptureUrl = Environment.getExternalStorageDirectory()+ "/hongmeng/CapturePicture/"+String.format("%tY", date) + String.format("%tm", date) + String.format("%td", date) + "/" + String.format("%tH", date) + String.format("%tM", date) +String.format("%tS", date) +String.format("%tL", date)  + ".jpg";

                            if (TextUtils.isEmpty(strCaptureUrl)) {
                                return;
                            }
                            EZUtils.saveCapturePictrue(strCaptureUrl, capturedBitmap);
                            MediaScanner msc = new MediaScanner(mContext);
                            // Scanning after the write lets the media store list the new file.
                            msc.scanFile(strCaptureUrl, "jpg");

                            final String finalCaptureURL = strCaptureUrl;

                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(
                                            mContext,
                                            mContext.getResources()
                                                    .getString(
                                                            R.string.already_saved_to_volume)
                                                    + finalCaptureURL,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Posted from the worker thread, so subscribers receive it on whatever
                            // thread their EventBus mode selects.
                            EventBus.getDefault().post(new EzEventMsg.EzCaptureSuccess(strCaptureUrl));
                        } catch (InnerException e) {
                            // A failed save is reported with the same low-space text as the
                            // free-space check.
                            e.printStackTrace();
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Utils.showToast(mContext, R.string.remoteplayback_capture_fail_for_memory);
                                }
                            });
                        } finally {
                            if (capturedBitmap != null) {
                                // The bitmap is recycled whether or not saving worked, so nothing
                                // may use it after this block.
                                capturedBitmap.recycle();
                                capturedBitmap = null;
                            }
                        }
                    }
                    super.run();
                }
            };
            thr.start();
        }
    }

}
