// Stand-in for the librestreaming camera view me.lake.librestreaming.ws.StreamLiveCameraView (camera
// preview + RTMP push). No camera is opened and nothing is pushed: startStreaming reports
// onOpenConnectionResult with a successful open (0) to the listeners on the main thread, as a device
// that reaches the stream server does, and the view never streams (isStreaming stays false).
package me.lake.librestreaming.ws;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;

public class StreamLiveCameraView extends FrameLayout {
    /** Result passed to onOpenConnectionResult: the connection opened. */
    public static final int RESULT_OPENED = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RESConnectionListener> listeners = new ArrayList<>();
    private StreamAVOption option;

    public StreamLiveCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void init(Context context, StreamAVOption option) {
        this.option = option;
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isStreaming() {
        return false;
    }

    public void startStreaming(String rtmpUrl) {
        final List<RESConnectionListener> snapshot = new ArrayList<>(listeners);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (RESConnectionListener l : snapshot) {
                    l.onOpenConnectionResult(RESULT_OPENED);
                }
            }
        });
    }

    public void stopStreaming() {
    }

    public void swapCamera() {
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
