// Stand-in for com.google.zxing.client.android.camera.CameraManager of the app's local ZXing client
// module. No camera is opened here, so getCamera answers null.
package com.google.zxing.client.android.camera;

import android.hardware.Camera;

public final class CameraManager {
    private static Camera camera;

    public static Camera getCamera() {
        return camera;
    }
}
