// Stand-in for the Ezviz EZOpenSDK constants com.videogo.openapi.EZConstants: the PTZ commands and
// actions, video levels, Wi-Fi setup steps and player message codes the app uses.
package com.videogo.openapi;

public class EZConstants {

    public enum EZPTZCommand {
        EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET, VIDEO_LEVEL_BALANCED, VIDEO_LEVEL_HD, VIDEO_LEVEL_SUPERCLEAR
    }

    /** Steps of a Wi-Fi setup: the device joined the network, then registered with the platform; or it failed. */
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTED, DEVICE_PLATFORM_REGISTED, DEVICE_CONFIG_FAILED
    }

    /** Codes of the messages EZPlayer sends to the Handler set with setHandler. */
    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    }
}
