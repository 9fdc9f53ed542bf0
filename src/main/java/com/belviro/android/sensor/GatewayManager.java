package com.belviro.android.sensor;

import com.example.com.belviro.R;

/**
 * Gateway helpers.
 */
public class GatewayManager {

    /**
     * Label of a gateway alarm sound mode (0 short, 1 long, 2 silent), or -1 for an unknown mode.
     */
    public static int setVoiceMode(int soundMode) {
        switch (soundMode) {
            case 0:
                return R.string.ez_alert_voice_short;
            case 1:
                return R.string.ez_alert_voice_long;
            case 2:
                return R.string.ez_alert_voice_silent;
        }
        return -1;
    }
}
