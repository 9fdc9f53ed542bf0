// Stand-in for the Ezviz player com.videogo.openapi.EZPlayer. The real one decodes the camera
// stream natively; this one shows no video: with an SDK access token startRealPlay sends the
// play-success message (102) to the Handler the caller set (else play-fail 103 with code 400902,
// token expired); a capture is a plain grey frame, a local recording an empty file at the given path.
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
        boolean loggedIn = EZOpenSDK.getInstance().getEZAccessToken() != null;
        if (handler != null) {
            Message msg = loggedIn ? handler.obtainMessage(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS)
                    : handler.obtainMessage(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL,
                    new ErrorInfo(400902, "accessToken异常或过期"));
            handler.sendMessage(msg);
        }
        return loggedIn;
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
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF808080);
        return frame;
    }

    public boolean startLocalRecordWithFile(String path) {
        java.io.File file = new java.io.File(path);
        try {
            java.io.File dir = file.getParentFile();
            return (dir == null || dir.isDirectory() || dir.mkdirs()) && (file.isFile() || file.createNewFile());
        } catch (java.io.IOException e) {
            return false;
        }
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
