package com.belviro.android.video;

/**
 * Posted when the Wi-Fi connection changes; isLX065 tells whether it is the video device's network.
 */
public class WifiChangeEvent {
    public boolean isLX065;

    public WifiChangeEvent(boolean isLX065) {
        this.isLX065 = isLX065;
    }
}
