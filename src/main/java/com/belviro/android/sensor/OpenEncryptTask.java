/*
 * Turns a device's encryption on or off through the Open SDK in the background, reporting start
 * and finish to an optional listener. The boolean passed to execute selects enable or disable.
 * doInBackground then calls setDeviceEncryptStatus with the serial and validation code given to
 * the constructor, and onPostExecute hands the success flag to the listener on the UI thread. An
 * SDK failure is logged, its error code is kept, and it is reported as false.
 */
package com.belviro.android.sensor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.util.LogUtil;
import com.belviro.android.common.activity.NewApplication;

public class OpenEncryptTask extends AsyncTask<Boolean, Void, Boolean> {
    private String mDeviceSerail;
    private String mValidateCode;
    private boolean bAction;
    private OpenEncryptTaskLisenter mTaskLisener;
    /**
     * Stays 0 unless the SDK call throws.
     */
    private int mErrorCode = 0;
    private Context mContext;
    private Dialog mWaitDialog;

    /**
     * Sets only the context; serial, code and listener stay null, so the listener callbacks are
     * skipped.
     */
    public OpenEncryptTask(Context context) {
        this.mContext = context;
    }

    public OpenEncryptTask(String deviceSerail, String validateCode,OpenEncryptTaskLisenter taskLisener) {
        mDeviceSerail = deviceSerail;
        mValidateCode = validateCode;
        mTaskLisener = taskLisener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mTaskLisener != null) {
            mTaskLisener.onPreExecute();
        }
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        // params[0] must be supplied, so execute() with no arguments fails here.
        boolean isEnableEncrypt = params[0];
        bAction = isEnableEncrypt;
        try {
            NewApplication.getOpenSDK().setDeviceEncryptStatus(mDeviceSerail,mValidateCode, isEnableEncrypt);
            return true;
        } catch (BaseException e) {
            // Expects the exception to carry an ErrorInfo, whose code is saved in mErrorCode.
            ErrorInfo error = (ErrorInfo) e.getObject();
            mErrorCode = error.errorCode;
            LogUtil.debugLog("ezsdk", error.toString());
            // API接口调用错误
            LogUtil.errorLog("ezsdk", "error description: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean bSuccess) {
        super.onPostExecute(bSuccess);
        if (mTaskLisener != null) {
            mTaskLisener.onPostExecute(bSuccess);
        }
    }

    /**
     * Both callbacks run on the UI thread, before and after the background SDK call.
     */
    public interface OpenEncryptTaskLisenter {
        void onPreExecute();

        void onPostExecute(boolean success);
    }
}
