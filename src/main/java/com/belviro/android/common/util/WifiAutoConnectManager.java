/*
 * connect runs on a new thread. It turns Wi-Fi on if needed, builds a configuration for the cipher
 * type, adds and enables it, and stores the network id and name only when enabling succeeds.
 * quitCIBN and isCIBNLinked work from those stored values, so they act only after a successful
 * connect.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belviro.android.video.WifiConnCallback;

/**
 * Joins a Wi-Fi network by name and password (open, WEP or WPA), reports the outcome to a
 * WifiConnCallback, and leaves the network it joined again (quitCIBN).
 */
public class WifiAutoConnectManager {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final WifiManager wifiManager;
    private WifiConnCallback wifiConnCallback;
    private String joinedSsid;
    /**
     * -1 means no network has been joined by connect; it is also the id addNetwork returns on
     * failure.
     */
    private int joinedNetId = -1;

    public WifiAutoConnectManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setWifiConnCallback(WifiConnCallback wifiConnCallback) {
        this.wifiConnCallback = wifiConnCallback;
    }

    /** Joins the network in the background; the callback hears the outcome. */
    public void connect(final String ssid, final String password, final WifiCipherType type) {
        new Thread(() -> {
            boolean ok = false;
            if (wifiManager != null) {
                if (!wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(true);
                WifiConfiguration config = createConfig(ssid, password, type);
                int netId = wifiManager.addNetwork(config);
                if (netId != -1) {
                    // Passing true also disables the other saved networks. ok only shows whether
                    // the system accepted the request, not that the device has associated.
                    ok = wifiManager.enableNetwork(netId, true);
                    if (ok) {
                        joinedNetId = netId;
                        joinedSsid = ssid;
                    }
                }
            }
            // The callback runs on the worker thread, so any UI change made in it must be posted
            // to the main thread.
            if (wifiConnCallback != null) {
                if (ok) wifiConnCallback.connSuccess();
                else wifiConnCallback.connFailed();
            }
        }).start();
    }

    private static WifiConfiguration createConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // A quoted WEP key is read as ASCII text; only key slot 0 is set and used.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // NOPASS and INVALID both end up here and build an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Leaves and forgets the network joined by connect. */
    public void quitCIBN() {
        if (wifiManager != null && joinedNetId != -1) {
            wifiManager.disableNetwork(joinedNetId);
            wifiManager.removeNetwork(joinedNetId);
            joinedNetId = -1;
            joinedSsid = null;
        }
    }

    /** Whether the device is on the network joined by connect. */
    public boolean isCIBNLinked() {
        if (wifiManager == null || joinedSsid == null) return false;
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID returns the name in quotes when it reads as UTF-8, so the stored name is quoted
        // the same way before comparing.
        return info != null && ("\"" + joinedSsid + "\"").equals(info.getSSID());
    }
}
