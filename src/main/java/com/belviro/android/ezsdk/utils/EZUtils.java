package com.belviro.android.ezsdk.utils;

import android.graphics.Bitmap;

import com.videogo.exception.InnerException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Ezviz helpers: login state, logout, camera lookup and saving snapshots.
 */
public class EZUtils {

    /** True while the Ezviz SDK holds an access token. */
    public static boolean getEzIsLogin() {
        EZAccessToken token = EZOpenSDK.getInstance().getEZAccessToken();
        return token != null && token.getAccessToken() != null && token.getAccessToken().length() > 0;
    }

    /** Logs out of the Ezviz account (the SDK call goes to the network, so off the main thread). */
    public static void exitEz() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EZOpenSDK.getInstance().logout();
                // The token is dropped only after the logout has been sent with it.
                EZOpenSDK.getInstance().setAccessToken(null);
            }
        }).start();
    }

    /** The camera with the given index of a device, or null. */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int camera_index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        if (cameras != null && cameras.size() > camera_index) {
            return cameras.get(camera_index);
        }
        return null;
    }

    /** Writes the bitmap as JPEG to filePath, creating its folder. */
    public static void saveCapturePictrue(String filePath, Bitmap bitmap) throws InnerException {
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new InnerException("cannot create " + dir, -1);
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            throw new InnerException(e.getMessage(), -1);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
