// Stand-in for the Ezviz SDK's listener interfaces com.videogo.openapi.EZOpenSDKListener: the Wi-Fi
// setup callback the app uses.
package com.videogo.openapi;

public class EZOpenSDKListener {

    /** Told, on the main thread, each step of handing a network to a device (EZOpenSDK.startConfigWifi). */
    public interface EZStartConfigWifiCallback {
        void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
