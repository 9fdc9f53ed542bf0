// Stand-in for the scanner screen com.google.zxing.client.android.CaptureActivity of the app's local
// ZXing client module (not in zxing core). No camera is opened and no frame is decoded: the screen
// shows the layout its subclass sets in setLayout(); decoding reaches handleDecode only when a
// subclass calls it.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setLayout();
    }

    /** Sets the content view; subclasses give their own layout. */
    protected void setLayout() {
    }

    /** A code was decoded; the base only returns the preview to scanning, which is a no-op here. */
    public void handleDecode(Result rawResult, Bitmap barcode) {
    }

    /** Restarts scanning after a delay; there is no camera preview to restart here. */
    public void restartPreviewAfterDelay(long delayMS) {
    }

    /** Called when the camera cannot be opened: the base just finishes. */
    protected void displayFrameworkBugMessageAndExit() {
        finish();
    }
}
