/*
 * Drives one EZ camera's live view: it creates the EZPlayer lazily, starts and stops the stream,
 * and builds the capture and record helpers around that player. Play state is a single int shared
 * by the public calls, the screen-off receiver and the touch listener. Starts are ignored while
 * starting or playing, and gestures only act while the state is 3, which this class never assigns
 * itself, so it must arrive through setStatus. Owners pair registerReceiver with destory, must
 * call startRealPlay before capture or record clicks can do anything, and report orientation
 * changes through setmOrientation and updateOperatorUI; UI reactions go out through the two
 * listener interfaces and EventBus.
 */
package com.belviro.android.ezsdk.realplay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.MotionEvent;

import com.example.com.belviro.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.ezsdk.utils.AudioPlayUtil;
import com.belviro.android.ezsdk.utils.DataManager;
import com.belviro.android.ezsdk.utils.ScreenOrientationHelper;
import com.belviro.android.sensor.EzEventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * 海康萤石实时播放
 */
public class CameraPlayManager {
    public EZCameraInfo mCameraInfo;
    public EZPlayer     mEZPlayer;
    public EZDeviceInfo mDeviceInfo;
    public Context mContext;

    /**
     * Rebuilt on each start that has a player and null until then, so onCapturePicBtnClick and
     * onRecordBtnClick do nothing before the first start.
     */
    public CameraRecordManager cameraRecordUtils;
    public CameraPictureManager cameraPictureUtils;

    /**
     * Handed to the player on start so that it can deliver its own messages to the owner.
     */
    private Handler     mHandler;
    /**
     * Last cumulative byte count read from the player, kept so the next reading can be turned into
     * a delta.
     */
    private long mStreamFlow = 0;
    // 1 开始播放, 2 停止播放, 3 播放成功, 4 暂停
    private int                                  mStatus = 0;
    /**
     * True between stop() and the next onPlayResume, so the owner can tell a lifecycle stop from a
     * user pause.
     */
    private boolean mIsOnStop = false;
    private OnCameraPlayLisenter onCameraPlayLisenter;
    private OnCameraInitLisenter onCameraInitLisenter;
    private AudioPlayUtil          mAudioPlayUtil          = null;
    private ScreenOrientationHelper mScreenOrientationHelper;
    private int                                   mOrientation          = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Non-zero locks the orientation: setOrientation then ignores every request until this is set
     * back to 0.
     */
    private int                                   mForceOrientation     = 0;

    private RealPlayBroadcastReceiver mBroadcastReceiver      = null;

    public CameraPlayManager(Context context, EZCameraInfo cameraInfo, EZDeviceInfo mDeviceInfo, Handler mHandler) {
        this.mContext = context;
        this.mCameraInfo = cameraInfo;
        this.mDeviceInfo = mDeviceInfo;
        this.mHandler = mHandler;
        mAudioPlayUtil = AudioPlayUtil.getInstance(NewApplication.instance);
    }

    public void registerReceiver() {
        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        // 监听解锁和锁屏事件
        IntentFilter oIntentFilter = new IntentFilter();
        oIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        oIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the owner's context and must be matched by destory on that same context.
        mContext.registerReceiver(mBroadcastReceiver, oIntentFilter);
    }

    public void destory() {
        // The null check and reset make a second call, or a call without registerReceiver, do
        // nothing, since Android throws when unregistering a receiver it does not know.
        if (null != mBroadcastReceiver) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * 广播接收器
     */
    class RealPlayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On screen-off the stream is stopped and the status moved to 4, which onPlayResume
            // treats as resumable, so playback restarts when the owner resumes.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (mStatus != 2) {
                    stopRealPlay();
                    mStatus = 4;
                    if (null != onCameraPlayLisenter) {
                        onCameraPlayLisenter.setRealPlayStopUI();
                    }
                }
            }
        }
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus){
        this.mStatus = mStatus;
    }

    public void setOnCameraPlayLisenter(OnCameraPlayLisenter onCameraPlayLisenter){
        this.onCameraPlayLisenter = onCameraPlayLisenter;
    }

    public void setOnCameraInitLisenter(OnCameraInitLisenter onCameraInitLisenter) {
        this.onCameraInitLisenter = onCameraInitLisenter;
    }

    /**
     * 开始实时播放
     */
    //begin plays
    public void startRealPlay() {
        LogUtil.debugLog("ezsdk","startRealPlay");
        // Blocks a second start while starting (1) or playing (3); stopped and paused states fall
        // through.
        if (mStatus == 1 || mStatus == 3) {
            return;
        }

        // Without network nothing is created and the status is left untouched; only the failure
        // tip is shown.
        if (!ConnectionDetector.isNetworkAvailable(mContext)) {
            if (null != onCameraPlayLisenter) {
                onCameraPlayLisenter.setRealPlayFailUI(mContext.getString(R.string.realplay_play_fail_becauseof_network));
            }
            return;
        }

        //android萤石sdk初始化
        if (null != mCameraInfo) {
            if (null == mEZPlayer) {
                // Created once and reused across stops and starts; later starts only reapply the
                // verify code and handler.
                mEZPlayer = NewApplication.getOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            }
            if (null == mEZPlayer) {
                return;
            }
            if (null == mDeviceInfo) {
                return;
            }
            //判断萤石设备是否加密，如果加密需要设置秘钥
            if (mDeviceInfo.getIsEncrypt() == 1) {
                // The verify code is looked up in DataManager by device serial.
                mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
            }
            //如果传入handle，可以在handler中接收相关消息及处理
            if (mHandler != null) {
                mEZPlayer.setHandler(mHandler);
            }

            //回调给activity UI 变化
            if (this.onCameraPlayLisenter != null && this.mEZPlayer != null) {
                // Both listeners receive the player before its startRealPlay call, so they can set
                // it up before the stream begins.
                this.onCameraPlayLisenter.onEzPlayerInitSuccess(mEZPlayer);
            }

            //回调EzPlayer
            if (this.onCameraInitLisenter != null && this.mEZPlayer != null) {
                this.onCameraInitLisenter.onEzPlayerInitSuccess(mEZPlayer);
            }

            //开始处理
            // Starting (1) is set only here, once the stream really starts; a start that lacks
            // camera info, player or device info keeps the old status, so a later start can run.
            mStatus = 1;
            mEZPlayer.startRealPlay();
        }

        //设置ezplay相关设置
        if (mEZPlayer != null) {
            // Rebuilt on every call that gets this far, even when camera info is null but an
            // earlier player exists, so the helpers always wrap the current player and the current
            // listener.
            cameraPictureUtils = new CameraPictureManager(mContext, mEZPlayer, mAudioPlayUtil);
            cameraRecordUtils = new CameraRecordManager(mContext, mEZPlayer,
                    mAudioPlayUtil, mCameraInfo, onCameraPlayLisenter);
        }
    }

    /**
     * 停止实时播放
     */
    public void stopRealPlay() {
        LogUtil.debugLog("ezsdk","stopRealPlay");
        // The status is set to 2 first, so the receiver, stop() and pauseOrPlay see the stop even
        // when there is no player.
        mStatus = 2;
        //停止更新倒计时
        if(cameraRecordUtils!=null){
            cameraRecordUtils.stopUpdateTimer();
        }

        if (mEZPlayer != null) {
            if (cameraRecordUtils != null) {
                // Recording is ended before the stream itself, while the player is still playing.
                cameraRecordUtils.stopRealPlayRecord();
            }
            mEZPlayer.stopRealPlay();
        }
        // Reset so the next flow reading is measured from zero rather than from the old stream's
        // total.
        mStreamFlow = 0;
    }



    public void onPlayResume() {
        // Missing camera or device info counts as playable here; only a device whose status is not
        // 1 takes the offline branch.
        if (mCameraInfo == null || mDeviceInfo == null || mDeviceInfo.getStatus() == 1 ) {
            // Only states 0, 4 and 5 restart; starting (1) and playing (3) are already running,
            // and a user stop (2) stays stopped.
            if (mStatus == 0 || mStatus == 4 || mStatus == 5) {
                startRealPlay();
            }
        } else {
            //设备不在线，停止播放
            if (mStatus != 2) {
                stopRealPlay();
            }
            if (null != onCameraPlayLisenter) {
                onCameraPlayLisenter.setRealPlayFailUI(mContext.getString(R.string.ez_add_device_failed_not_online));
            }
        }

        mIsOnStop = false;
    }


    /**
     * Toggle: any status other than 2 stops and 2 starts, so a pause (4) is stopped again rather
     * than resumed.
     */
    public void pauseOrPlay(){
        if(mStatus!=2){
            stopRealPlay();
        }else {
            startRealPlay();
        }
    }

    public void setmScreenOrientationHelper(ScreenOrientationHelper mScreenOrientationHelper) {
        this.mScreenOrientationHelper = mScreenOrientationHelper;
    }


    /**
     * Does nothing after a user stop (2); otherwise it stops and leaves status 4 so that
     * onPlayResume restarts. stopRealPlay writes 2, so the 4 must be written after that call.
     */
    public void stop() {
        if (mStatus != 2) {
            mIsOnStop = true;
            stopRealPlay();
            mStatus = 4;
            if (mScreenOrientationHelper != null) {
                mScreenOrientationHelper.postOnStop();
            }
        }
    }

    /**
     * 抓拍
     */
    public void onCapturePicBtnClick() {
        if (cameraPictureUtils != null) {
            cameraPictureUtils.onCapturePicBtnClick();
        }
    }

    /**
     * 录屏
     */
    public void onRecordBtnClick(){
        if (cameraRecordUtils != null) {
            cameraRecordUtils.onRecordBtnClick();
        }
    }

    public boolean isOnStop() {
        return mIsOnStop;
    }

    /**
     * Returns null when there is no player; each call also advances the stored reading, so two
     * calls in quick succession show a speed near zero.
     */
    public String getPlayerFlowAndShow() {
        String desc = null;
        if (mEZPlayer != null) {
            long streamFlow = mEZPlayer.getStreamFlow();
            desc = updateRealPlayFlowTv(streamFlow);
        }
        return desc;
    }


    /**
     * Example: a stored value of 100000 and a new reading of 151200 give 51200 bytes, shown as
     * "50.00 k/s ". A lower reading, as after a new player stream, is clamped to 0. The delta
     * covers whatever time passes between calls.
     */
    private String updateRealPlayFlowTv(long streamFlow) {
        long flowSpeed = streamFlow - mStreamFlow;
        if (flowSpeed < 0) {
            flowSpeed = 0;
        }
        float fKBUnit = (flowSpeed / 1024.0f);
        String descUnit = String.format("%.2f k/s ", fKBUnit);
        mStreamFlow = streamFlow;
        return descUnit;
    }

    public CustomTouchListener getRealPlayTouchListener() {
        return mRealPlayTouchListener;
    }

    /**
     * Gesture handler returned by getRealPlayTouchListener; zoom and drag are accepted only while
     * the status is 3.
     */
    CustomTouchListener mRealPlayTouchListener = new CustomTouchListener() {
        @Override
        public boolean canZoom(float zoom) {
            return mStatus == 3;
        }

        @Override
        public boolean canDrag(int direction) {
            // Both direction groups need PTZ support, so any direction from 0 to 3 is allowed
            // exactly when the device supports PTZ, and other values are refused.
            if (mStatus != 3) {
                return false;
            }
            if (mEZPlayer != null) {
                if (mDeviceInfo != null) {
                    if (direction == 0 || 1 == direction) {
                        if (mDeviceInfo.isSupportPTZ()) {
                            return true;
                        }
                    } else if (2 == direction || 3 == direction) {
                        if (mDeviceInfo.isSupportPTZ()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public void onSingleClick() {
            onRealPlaySvClick();
        }

        @Override
        public void onDoubleClick(MotionEvent e) {

        }

        @Override
        public void onZoom(float zoom) {
            LogUtil.debugLog("ezsdk", "onZoom:" + zoom);
            if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {
                startZoom(zoom);
            }
        }

        @Override
        public void onDrag(int direction, float oldX, float oldY) {
            LogUtil.debugLog("ezsdk", "onDrag:" + direction);
            if (mEZPlayer != null) {
                startDrag(direction, oldX, oldY);
            }
        }

        @Override
        public void onEnd(int direction) {
            LogUtil.debugLog("ezsdk", "onEnd:" + direction);
            if (mEZPlayer != null) {
                // Ending a gesture always calls stopDrag, and also stopZoom when the device
                // supports zoom, which clears the stored zoom scale.
                stopDrag(false);
            }
            if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {
                stopZoom();
            }
        }

        @Override
        public void onZoomChange(float zoom, CustomRect oldRect, CustomRect curRect) {
            LogUtil.debugLog("ezsdk", "onZoomChange:" + zoom);
            // Devices with their own zoom skip the digital zoom below; for the others the shown
            // region is cropped through setPlayScaleUI.
            if (mEZPlayer != null && mDeviceInfo != null && mDeviceInfo.isSupportZoom()) {
                return;
            }
            if (mStatus == 3) {
                // Scales just above 1 are raised to 1.1, so 1.05 is shown as "1.1X" instead of
                // truncating to "1.0X".
                if (zoom > 1.0f && zoom < 1.100f) {
                    zoom = 1.100f;
                }
                setPlayScaleUI(zoom, oldRect, curRect);
            }
        }

    };

    public void startDrag(int mPtzCommandPan, float oldX, float oldY) {
    }

    private float mZoomScale = 0.0f;
    private float mPlayScale = 1.0f;

    public void stopDrag(boolean isAutoPanTilt) {
    }

    /**
     * Records the current zoom direction in mZoomScale and resets it when the gesture flips
     * between zooming in (above 1.01) and out. Example: from 0, scale 1.5 stores 1.5; then 0.8
     * flips direction, resets to 0 and stores 0.8; then 0.7 keeps 0.8.
     */
    private void startZoom(float scale) {
        if (mEZPlayer == null)
            return;
        boolean preZoomIn = mZoomScale > 1.01;
        boolean zoomIn = scale > 1.01;
        if (mZoomScale != 0.0f && preZoomIn != zoomIn) {
            LogUtil.debugLog("ezsdk", "startZoom stop:" + mZoomScale);
            mZoomScale = 0.0f;
        }
        if (scale != 0.0f && (mZoomScale == 0.0f || preZoomIn != zoomIn)) {
            mZoomScale = scale;
            LogUtil.debugLog("ezsdk", "startZoom start:" + mZoomScale);
        }
    }

    private void stopZoom() {
        if (mEZPlayer == null)
            return;
        if (mZoomScale != 0.0f) {
            LogUtil.debugLog("ezsdk", "stopZoom stop:" + mZoomScale);
            mZoomScale = 0.0f;
        }
    }


    /**
     * Returns a label only when the scale changed and null for the same scale. At 1.0 the display
     * region is cleared; other scales set it from the two rects even when the scale is unchanged,
     * so a moved rect is still applied. The label keeps three characters: 2.5 gives "2.5X" and
     * 1.25 gives "1.2X". Player errors are only printed.
     */
    public String setPlayScaleUI(float scale, CustomRect oRect, CustomRect curRect) {
        if (scale == 1.0f) {
            if (mPlayScale == scale) {
                return null;
            } else {
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(false, null, null);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mPlayScale == scale){
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return null;
            } else {
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }
        mPlayScale = scale;
        String scaleValue = String.valueOf(scale);
        return scaleValue.subSequence(0, Math.min(3, scaleValue.length())) + "X";
    }


    public void setOrientation(int event) {
        // A forced orientation takes priority over any requested one.
        if (mForceOrientation != 0) {
            LogUtil.debugLog("ezsdk", "setOrientation mForceOrientation:" + mForceOrientation);
            return;
        }

        if (mScreenOrientationHelper != null) {
            // Only the sensor value enables auto-rotation; every other value, portrait included,
            // turns the sensor off.
            if (event == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                mScreenOrientationHelper.enableSensorOrientation();
            } else {
                mScreenOrientationHelper.disableSensorOrientation();
            }
        }
    }

    public void setForceOrientation(int orientation) {
        if (mForceOrientation == orientation) {
            LogUtil.debugLog("ezsdk", "setForceOrientation no change");
            return;
        }
        // Stored before the switch so that case 0 reaches setOrientation instead of being blocked
        // by the old forced value.
        mForceOrientation = orientation;
        if (mScreenOrientationHelper != null) {
            switch (orientation) {
                case 0:
                    updateOrientation();
                    break;
                default:
                    // Rotates only when the forced value differs from the current one; the sensor
                    // is then turned off so the device cannot rotate it back.
                    if (orientation != mOrientation) {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mScreenOrientationHelper.portrait();
                        } else {
                            mScreenOrientationHelper.landscape();
                        }
                    }
                    mScreenOrientationHelper.disableSensorOrientation();
                    break;
            }
        }
    }


    public void updateOrientation() {
        // While playing (3) rotation follows the sensor; otherwise portrait turns the sensor off
        // and landscape keeps it on.
        if(mStatus==3){
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }else {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {// 如果是竖屏
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * The owner must update this after a configuration change and before updateOperatorUI, since
     * updateOperatorUI and updateOrientation both read it.
     */
    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    /**
     * 横竖屏转换后，更新实时预览的那些按钮，例如截屏，播放，录像 横竖屏转换后，需要执行本方法
     */
    public void updateOperatorUI() {
        // Only the portrait branch re-evaluates sensor use; the record state reaches the listener
        // only once a start has built the record helper.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            updateOrientation();
            if (null != onCameraPlayLisenter) {
                onCameraPlayLisenter.fullScreen(false);
                if(cameraRecordUtils!=null){
                    onCameraPlayLisenter.portrait(cameraRecordUtils.isRecording());
                }
            }
        } else {
            if (null != onCameraPlayLisenter) {
                onCameraPlayLisenter.fullScreen(true);
                if(cameraRecordUtils!=null){
                    onCameraPlayLisenter.landscape(cameraRecordUtils.isRecording());
                }
            }
        }
    }

    /**
     * Posts the landscape click only when camera info, player and device info exist and the device
     * status is 1; in portrait a single tap does nothing.
     */
    private void onRealPlaySvClick() {
        if (null == mCameraInfo)
            return;
        if (null == mEZPlayer)
            return;
        if (null == mDeviceInfo)
            return;
        if (mDeviceInfo.getStatus()!= 1)
            return;

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            EventBus.getDefault().post(new EzEventMsg.EzLandscapeClick());
        }
    }

    /**
     * The same listener is also passed to CameraRecordManager on each start, so its record
     * callbacks may come from there.
     */
    public interface OnCameraPlayLisenter {

        void handleRecordSuccess(String videoPath);

        void handleRecordFinish();

        void updateRecordTime(int sec);

        void fullScreen(boolean bFullScreen);

        void landscape(boolean recording);

        void portrait(boolean recording);

        void setRealPlayFailUI(String tip);

        void setRealPlayStopUI();

        void onEzPlayerInitSuccess(EZPlayer mEZPlayer);
    }

    /**
     * Receives the player on each start that reaches the init step, before streaming begins.
     */
    public interface OnCameraInitLisenter {

        void onEzPlayerInitSuccess(EZPlayer mEZPlayer);
    }
}
