// Stand-in for the iFlytek MSC dictation engine com.iflytek.cloud.SpeechRecognizer. There is no
// speech service here: initialisation reports a non-zero code and startListening reports onError
// ("not available") on the main thread; nothing is recorded or sent.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Never recognises speech: onInit gets code 20001, and each startListening posts that error to the
 * listener and returns it instead of the real engine's 0 on success. isListening stays false
 * throughout.
 */
public class SpeechRecognizer {
    private static final String NOT_AVAILABLE = "语音识别服务不可用 (speech service not available)";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.ERROR_NOT_AVAILABLE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(SpeechError.ERROR_NOT_AVAILABLE, NOT_AVAILABLE));
                }
            });
        }
        return SpeechError.ERROR_NOT_AVAILABLE;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
