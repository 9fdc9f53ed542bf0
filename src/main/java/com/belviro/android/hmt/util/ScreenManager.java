/*
 * Reads and changes screen brightness at two levels: the system-wide settings, through the
 * application's content resolver, and the brightness of a single activity window. It can also turn
 * the window's keep-screen-on flag on or off. The system-level methods go through
 * NewApplication.instance, so they need the application object to exist. On Android, writing these
 * Settings.System values requires the WRITE_SETTINGS permission.
 */
package com.belviro.android.hmt.util;

import android.app.Activity;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.belviro.android.common.activity.NewApplication;

/**
 * 屏幕管理类
 */
public class ScreenManager {

    public static PowerManager mPowerManager;
    public static PowerManager.WakeLock mWakeLock;

    /**
     * 获取屏幕模式（自动调节亮度等....）
     * @return
     */
    public static int getScreenMode(){
        // Returns -1 if the setting is missing; otherwise Android uses 0 for manual and 1 for
        // automatic brightness.
        int screenMode = -1;
        try
        {
            screenMode = Settings.System.getInt(NewApplication.instance.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return screenMode;
    }

    /**
     * 获取屏幕亮度
     * @return
     */
    public static int getScreenBrightness(){
        // Returns -1 if the setting is missing; otherwise this is the system brightness, which
        // Android keeps in the range 0 to 255.
        int screenBrightness = -1;
        try
        {
            screenBrightness = Settings.System.getInt(NewApplication.instance.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 设置系统屏幕模式
     * @param mode
     */
    public static void setScreenMode(int mode){
        try
        {
            Settings.System.putInt(NewApplication.instance.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            // Notifying the setting's URI lets any registered content observers react to the new
            // mode.
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            NewApplication.instance.getContentResolver().notifyChange(uri, null);

        }
        catch (Exception e)
        {
            // Any failure, including a missing write-settings permission, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 设置系统屏幕亮度
     * @param brightness
     */
    public static void setScreenBrightness(int brightness){
        // Unlike setScreenMode, there is no try here, so a failed write throws to the caller.
        Settings.System.putInt(NewApplication.instance.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        NewApplication.instance.getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置当前Activity界面的亮度
     * @param brightness
     * @param activity
     */
    public static void setActivityBrightness(float brightness, Activity activity){
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        // The window value runs from 0.0 to 1.0, and a negative value such as
        // BRIGHTNESS_OVERRIDE_NONE (-1) means follow the system brightness.
        layoutParams.screenBrightness = brightness;
        // Changing the params object alone does nothing; it only takes effect once it is set back
        // on the window.
        window.setAttributes(layoutParams);
    }

    /**
     * 获取当前Activity界面的亮度
     * @param activity
     * @return
     */
    public static float getActivityBrightness(Activity activity){
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        // Returns BRIGHTNESS_OVERRIDE_NONE (-1.0) when the window has never overridden the system
        // brightness.
        return layoutParams.screenBrightness;
    }



    /**
     * 保持屏幕常亮
     * @param context Activity
     */
    public static void openKeepScreenOn(Activity context){
        // A null activity is ignored.
        if(context != null){
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 取消屏幕常亮
     * @param context Activity
     */
    public static void openKeepScreenOff(Activity context){
        if(context != null){
            // Clears the flag set by openKeepScreenOn, so the screen can time out normally again.
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


}
