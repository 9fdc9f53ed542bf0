// Stand-in for the Ezviz player com.videogo.openapi.EZPlayer. The real one decodes the camera
// stream natively; this one plays nothing: startRealPlay sends the play-fail message (103) with an
// ErrorInfo "not available" to the Handler the caller set, captures return null, recording fails.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

public class EZPlayer {
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startRealPlay() {
        if (handler != null) {
            Message msg = handler.obtainMessage(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL,
                    new ErrorInfo(EZOpenSDK.ERROR_NOT_AVAILABLE, "Ezviz SDK not available"));
            handler.sendMessage(msg);
        }
        return false;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public boolean openSound() {
        return false;
    }

    public boolean closeSound() {
        return true;
    }

    public Bitmap capturePicture() {
        return null;
    }

    public boolean startLocalRecordWithFile(String path) {
        return false;
    }

    public boolean stopLocalRecord() {
        return true;
    }

    public Calendar getOSDTime() {
        return null;
    }

    public long getStreamFlow() {
        return 0L;
    }

    public boolean setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        return false;
    }

    void release() {
        handler = null;
        surfaceHolder = null;
    }
}
