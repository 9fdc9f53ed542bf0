/*
 * Holds the device's page addresses, the two expected network names and the list of playable file
 * types, and wraps WifiManager to join one of those networks. The constructor, reached through
 * getInstance, stores the application context, the WifiManager and a WifiAutoConnectManager in
 * static fields, so getInstance must run before connectWifi or isWifiExist, which read them.
 * connectWifi reports success at once when already on either network. Otherwise it scans,
 * disconnects and hands the join to WifiAutoConnectManager after a delay, or retries with the
 * second name until a shared counter reaches two.
 */
package com.belviro.android.video;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.WifiAutoConnectManager;

import java.util.ArrayList;

public class VideoUtils {

    //局域网0-1预览
    public static final String preURL = "http://192.168.65.1";
    //局域网0-1
    public static final String indexURL = "http://192.168.65.1/1.html";
    //局域网get请求地址
    public static final String videoURL = "http://192.168.65.1/phone/4.html?path=";

    public final static String fristURL = "/1.html";
    public final static String fourURL = "/phone/4.html?path=";
    //点击播放地址
    public final static String videoClickPlayURL = "http://192.168.65.1/ntfs0";
    public final static String videoMidURL = "/ntfs0";

    //WiFi名称
    public final static String wifiName1 = "\"LX065\"";
    //5G WiFi名称
    public final static String wifiName2 = "\"LX065_5G\"";

    //所有的wifi
    public static ArrayList<ScanResult> allWifi = null;
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * and the delayed join in connectWifi runs there.
     */
    private static Handler mHandler = new Handler();

    /**
     * Shared across calls and recursion; reset only when an outside caller passes isSelf as false.
     */
    private static int errorCount = 0;
    //视频类型
    public final static String videoType = "RM、RMVB、3GP、AVI、MKV、MPEG、MPG、DAT、ASF、WMV、FLV，MOV、MP4、OGG、OGM、TS";

    public VideoUtils(Context mContext) {
        //获取WiFiManager
        mContext = mContext.getApplicationContext();
        VideoUtils.mContext = mContext;
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        wifiAutoConnectManager = new WifiAutoConnectManager(mContext);
    }

    private static VideoUtils instanse = null;
    public static Context mContext;
    private static WifiAutoConnectManager wifiAutoConnectManager;
    public static WifiManager wifiManager;

    /**
     * Scan results hold unquoted names, so the quotes are stripped first; an empty name or an
     * empty scan list gives false, and blank scan entries are skipped.
     */
    public static boolean isWifiExist(String ssid) {
        boolean isExist = false;
        ssid=ssid.replace("\"","");
        allWifi = (ArrayList<ScanResult>) wifiManager.getScanResults();
        for (ScanResult scanResult : allWifi) {
            if (StringUtils.isEmpty(ssid) || StringUtils.isEmpty(scanResult.SSID)) {
                isExist = false;
                continue;
            }
            // Stops at the first match, so duplicate entries for the same name do not matter.
            if (ssid.equals(scanResult.SSID)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * 连接指定Wifi
     * @param ssid
     * @param mCallback
     */
    public static void connectWifi(boolean isSelf,final String ssid, final WifiAutoConnectManager.WifiCipherType type , final WifiConnCallback mCallback) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String current = wifiInfo.getSSID();
        // Already on either network: nothing is scanned or joined, and the callback fires
        // synchronously.
        if (wifiName1.equals(current) || wifiName2.equals(current)){
            if (mCallback != null){
                mCallback.connSuccess();
            }
        }else {
            if (!isSelf){
                errorCount = 0;
            }
            if (isWifiExist(ssid)) {
                //存在
                wifiManager.disconnect();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wifiAutoConnectManager.setWifiConnCallback(mCallback);
                        // Joins with an empty password and the given cipher type; the callback is
                        // registered just before so it sees this attempt.
                        wifiAutoConnectManager.connect(ssid.replace("\"",""), "", type);
                    }
                }, 1000);
            } else {
                // Counter trace: 0 becomes 1 and retries with the second name, a second miss makes
                // it 2 and retries again, and a third miss reports failure, so failure comes after
                // three scans.
                if (errorCount == 2){
                    //连接失败
                    if (mCallback != null){
                        mCallback.connFailed();
                    }
                }else {
                    errorCount ++;
                    //尝试再连一次
                    connectWifi(true,wifiName2,type,mCallback);
                }
            }
        }
    }

    /**
     * 退出CIBN WiFi
     */
    public void quitCIBNWiFi() {
        // Null only if no instance has been built yet.
        if (wifiAutoConnectManager != null) {
            wifiAutoConnectManager.quitCIBN();
        }
    }

    /**
     * 当前wifi连接状态
     *
     * @return
     */
    public boolean isCIBNLinked() {
        if (wifiAutoConnectManager != null) {
            return wifiAutoConnectManager.isCIBNLinked();
        }
        return false;
    }

    /**
     * The context is used only on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static VideoUtils getInstance(Context mContext) {
        if (instanse == null) {
            synchronized (VideoUtils.class) {
                if (instanse == null) {
                    instanse = new VideoUtils(mContext);
                }
            }
        }
        return instanse;
    }
}
