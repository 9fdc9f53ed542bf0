/*
 * Turns numbered player messages into listener callbacks. Codes 100, 125, 126 and 127 become
 * loading progress of 20, 40, 60 and 80, and 102 reports success. For 103, an ErrorInfo becomes a
 * failure text or a special callback, and for 124 a PTZ error code in arg1 becomes a string
 * resource. Code 204 runs a self-rescheduling chain that posts EventBus events. One listener, set
 * through setLoadingProcessLisenter, gets every callback; with none set, those messages are
 * dropped, but 204 still posts its events.
 */
package com.belviro.android.ezsdk.receiver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.sensor.EzEventMsg;

import org.greenrobot.eventbus.EventBus;

public class ReceiveEzPlayerMessageHandler extends Handler {

    private OnLoadingProcessListener mLoadingProcessLisenter;

    /**
     * Used both for the first incoming message and for the delayed follow-ups this handler sends
     * itself, where arg1 counts the steps.
     */
    public static final int MSG_HIDE_PTZ_DIRECTION = 204;


    public ReceiveEzPlayerMessageHandler() {
    }

    public interface OnLoadingProcessListener {
        void updateLoadingProgress(int progress);

        void handlePlayFail(String errorCode);

        void handlePlaySuccess(Message msg);

        void handleEnterEncrpyPsw(String psw);

        void handlePtzFail(int arg1, Object resultObj);

        void errorTokenExpired();
    }

    public void setLoadingProcessLisenter(OnLoadingProcessListener lisenter) {
        this.mLoadingProcessLisenter = lisenter;
    }

    private void updateLoadingProgress(int progress) {
        if (mLoadingProcessLisenter != null) {
            mLoadingProcessLisenter.updateLoadingProgress(progress);
        }
    }

    /**
     * Checks the listener and then delegates to updateLoadingProgress, which checks it again, so
     * both paths behave the same with no listener.
     */
    private void updateProgress(int progress) {
        if (mLoadingProcessLisenter != null) {
            updateLoadingProgress(progress);
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        // Any other what value falls through and is ignored.
        switch (msg.what) {
            case 100:
                updateProgress(20);
                break;
            case 125:
                updateProgress(40);
                break;
            case 126:
                updateProgress(60);
                break;
            case 127:
                updateProgress(80);
                break;
            case 102:
                if (mLoadingProcessLisenter != null) {
                    mLoadingProcessLisenter.handlePlaySuccess(msg);
                }
                break;
            case 103:
                handlePlayFail(msg.obj);
                break;
            case 124:
                handlePtzControlFail(msg);
                break;
            case MSG_HIDE_PTZ_DIRECTION:
                handleHidePtzDirection(msg);
                break;

        }

    }

    /**
     * Removing pending 204 messages first keeps only one chain alive, so a new 204 restarts the
     * count. Trace from arg1 0: it posts Failed(0) and schedules arg1 1 after 500 ms, then
     * Failed(1), then Failed(2). At arg1 3 it posts Succeed and stops, about 1.5 s after the
     * start.
     */
    private void handleHidePtzDirection(Message msg){
        removeMessages(MSG_HIDE_PTZ_DIRECTION);
        if(msg.arg1>2){
            EventBus.getDefault().post(new EzEventMsg.EzCameraCloudOritentionSucceed());
            return;
        }
        EventBus.getDefault().post(new EzEventMsg.EzCameraCloudOritentionFailed(msg.arg1));
        Message message =new Message();
        message.what = MSG_HIDE_PTZ_DIRECTION;
        message.arg1 = msg.arg1+1;
        sendMessageDelayed(message,500);
    }

    /**
     * obj must be null or an ErrorInfo, or the cast throws. With null, errorCode stays 0 and desp
     * stays null, so the default generic tip is shown.
     */
    public void handlePlayFail(Object obj) {
        int errorCode = 0;
        String desp = null;
        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
            desp = errorInfo.description;
            LogUtil.debugLog("ezsdk", "handlePlayFail:" + errorInfo.errorCode);
        }

        updateRealPlayFailUI(errorCode, desp);
    }

    /**
     * Codes 400035 and 400036 send a fixed prompt to handleEnterEncrpyPsw and leave realPlayText
     * null, so handlePlayFail is not called. Code 400902 calls errorTokenExpired and returns.
     * Every other code builds a text.
     */
    private void updateRealPlayFailUI(int errorCode, String desp) {
        String realPlayText = null;
        LogUtil.i("ezsdk", "updateRealPlayFailUI: errorCode:" + errorCode);
        switch (errorCode) {
            case 400035:
            case 400036:
                if (mLoadingProcessLisenter!=null){
                    mLoadingProcessLisenter.handleEnterEncrpyPsw("验证码错误，请重新输入");
                }
                break;
            case 400034:
                realPlayText = NewApplication.instance.getString(R.string.realplay_fail_connect_device);
                break;
            case 101011:
                realPlayText = Utils.getErrorTip(NewApplication.instance, R.string.check_feature_code_fail, errorCode);
                break;
            case 400903:
                realPlayText = "请在萤石客户端关闭终端绑定";
                break;
            case 400902:
                if (mLoadingProcessLisenter!=null){
                    mLoadingProcessLisenter.errorTokenExpired();
                }
                return;
            default:
                realPlayText = Utils.getErrorTip(NewApplication.instance, R.string.realplay_play_fail, errorCode);
                break;
        }

        // Example: for 400034 with description "x", the listener gets the
        // realplay_fail_connect_device string followed by "x". When desp is null, the resolved
        // text is sent alone.
        if (mLoadingProcessLisenter !=null && !TextUtils.isEmpty(realPlayText)) {
            mLoadingProcessLisenter.handlePlayFail(realPlayText+(desp!=null?desp:""));
        }
    }

    /**
     * arg1 carries the device's PTZ error code. Several codes share one resource
     * (380507/380508/380512, and 380515 to 380518). An unknown code gets the same generic
     * ptz_operation_failed resource as 380509.
     */
    private void handlePtzControlFail(Message msg) {
        LogUtil.debugLog("ezsdk", "handlePtzControlFail:" + msg.arg1);
        switch (msg.arg1) {
            case 380500:
                ptzMsg(R.string.camera_lens_too_busy, msg.arg1);
                break;
            case 380501:
                ptzMsg(R.string.ptz_control_timeout_sound_lacalization_failed, msg.arg1);
                break;
            case 380502:
                ptzMsg(R.string.ptz_control_timeout_cruise_track_failed, msg.arg1);
                break;
            case 380503:
                ptzMsg(R.string.ptz_preset_invalid_position_failed, msg.arg1);
                break;
            case 380504:
                ptzMsg(R.string.ptz_preset_current_position_failed, msg.arg1);
                break;
            case 380505:
                ptzMsg(R.string.ptz_preset_sound_localization_failed, msg.arg1);
                break;
            case 380506:
                ptzMsg(R.string.ptz_is_preseting, msg.arg1);
                break;
            case 380507:
            case 380508:
            case 380512:
                ptzMsg(R.string.ptz_operation_too_frequently, msg.arg1);
                break;
            case 380509:
                ptzMsg(R.string.ptz_operation_failed, msg.arg1);
                break;
            case 380510:
                ptzMsg(R.string.ptz_preset_exceed_maxnum_failed, msg.arg1);
                break;
            case 380511:
                ptzMsg(R.string.ptz_privacying_failed, msg.arg1);
                break;
            case 380513:
                ptzMsg(R.string.ptz_operation_exec_on_another_device, msg.arg1);
                break;
            case 380514:
                ptzMsg(R.string.ptz_mirroring_failed, msg.arg1);
                break;
            case 380515:
            case 380516:
            case 380517:
            case 380518:
                ptzMsg(R.string.ptz_direction_end, msg.arg1);
                break;
            case 390034:
                ptzMsg(R.string.ptz_responce_timeout, msg.arg1);
                break;
            default:
                ptzMsg(R.string.ptz_operation_failed, msg.arg1);
                break;

        }
    }

    /**
     * Passes the resource id, not resolved text, so the listener must look the string up. The int
     * error code reaches the listener boxed as an Integer.
     */
    private void ptzMsg(int msgRes, Object arg1) {
        if (mLoadingProcessLisenter != null) {
            mLoadingProcessLisenter.handlePtzFail(msgRes, arg1);
        }
    }


}
