/*
 * Static audio-routing helpers built on AudioManager. muteAudioFocus requests or abandons
 * transient audio focus, while switchSpeaker and switchHeadset route output to the loudspeaker or
 * away from it. When RomUtil.isVivo() is true, routing goes through reflection to
 * android.media.AudioSystem.setForceUse instead of AudioManager calls. No state is kept, so
 * callers supply the Context or AudioManager on every call.
 */
package com.belviro.android.hmt.im.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class MediaUtils {
    private static final String TAG = "MediaUtils";

    /**
     * These values are passed as the second argument of AudioSystem.setForceUse in the vivo
     * branches; none of the methods here use FORCE_NONE.
     */
    static final int FORCE_NONE = 0;
    static final int FORCE_SPEAKER = 1;
    static final int FORCE_HEADPHONES = 2;
    static final int FOR_MEDIA = 1;

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 得到AudioManager实例

        boolean bFocus = false;
        if (bMute) { // 申请获得音频焦点
            // A null listener means no callback is registered for focus changes. Transient gain
            // signals that focus is held only briefly.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // 1 equals AudioManager.AUDIOFOCUS_REQUEST_GRANTED, so true means the request or the
            // release succeeded.
            bFocus = (result == 1);
        } else { // 放弃音频焦点
            int result = am.abandonAudioFocus(null);
            bFocus = (result == 1);
        }

        return bFocus;
    }

    /**
     * 切换扬声器模式
     * @param mAudioManager
     */
    public static void switchSpeaker(AudioManager mAudioManager) {

        if(RomUtil.isVivo()){
            // vivo 手机通过反射调用 AudioSystem.setForceUse
            Log.i(TAG, "switchSpeaker: This is vivo phone");
            try {
                Class<?> clazz = Class.forName("android.media.AudioSystem");
                Method method = clazz.getMethod("setForceUse", int.class, int.class);
                // setForceUse is static, hence the null receiver. Any reflection or invocation
                // failure is only printed, and the routing stays unchanged.
                method.invoke(null, FOR_MEDIA, FORCE_SPEAKER);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            Log.i(TAG, "switchSpeaker: others");
            mAudioManager.setMicrophoneMute(false);
            mAudioManager.setSpeakerphoneOn(true);
            // Selects MODE_IN_COMMUNICATION from API 11 onward; older versions fall back to
            // MODE_IN_CALL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  // 3.0版本
            {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            else
            {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }

    }

    /**
     * 切换耳机模式
     * @param mAudioManager
     */
    public static void switchHeadset(AudioManager mAudioManager){
        if(RomUtil.isVivo()){
            // vivo 手机通过反射调用 AudioSystem.setForceUse
            Log.i(TAG, "switchSpeaker: This is vivo phone");
            try {
                Class<?> clazz = Class.forName("android.media.AudioSystem");
                Method method = clazz.getMethod("setForceUse", int.class, int.class);
                method.invoke(null, FOR_MEDIA, FORCE_HEADPHONES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.i(TAG, "switchSpeaker: others");
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Both Bluetooth SCO and the speakerphone are switched off, leaving neither as the
            // output route.
            mAudioManager.stopBluetoothSco();  //关闭蓝牙SCO
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.setSpeakerphoneOn(false); // 关闭扬声器
        }
    }
}
