package com.belviro.android.common.tool;

/**
 * The platform names the login server uses for the ShareSDK platforms.
 */
public class ThirdPlatstrUtils {

    /** ShareSDK's platform name ("QQ", "Wechat", "SinaWeibo") as the binding screen and its server name it ("QQ", "WeChat", "Sina"). */
    public static String thirdToLocal(String platformName) {
        if ("Wechat".equals(platformName)) return "WeChat";
        if ("SinaWeibo".equals(platformName)) return "Sina";
        return platformName;
    }
}
