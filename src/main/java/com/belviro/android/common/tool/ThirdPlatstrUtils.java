package com.belviro.android.common.tool;

/**
 * The platform names the login server uses for the ShareSDK platforms.
 */
public class ThirdPlatstrUtils {

    /** ShareSDK's platform name ("QQ", "Wechat", "SinaWeibo") as stored for a third-party login. */
    public static String thirdToLocal(String platformName) {
        return platformName;
    }
}
