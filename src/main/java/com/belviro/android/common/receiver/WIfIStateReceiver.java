/*
 * Logs the current Wi-Fi SSID and posts a WifiChangeEvent on the default EventBus. The event is
 * true when the SSID matches one of two names and false for any other SSID. An empty SSID ends
 * without posting.
 */
package com.belviro.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.belviro.android.common.util.StringUtils;
import com.belviro.android.video.WifiChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class WIfIStateReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = info.getSSID();
		// Whatever StringUtils.isEmpty treats as empty ends without logging or posting an event.
		if(StringUtils.isEmpty(ssid)){
			return;
		}
		Log.i("WIfIStateReceiver", "WiFi-Changed"+":"+ssid);
		EventBus eventBus = EventBus.getDefault(); 
		// getSSID wraps the name in double quotes, so the literals include them. A returned
		// "\"LX065_5G\"" gives true, while an unquoted LX065 would give false.
		if("\"LX065\"".equals(ssid) || "\"LX065_5G\"".equals(ssid)){
			WifiChangeEvent wifiChangeEvent = new WifiChangeEvent(true);
			eventBus.post(wifiChangeEvent);
		}else{
			WifiChangeEvent wifiChangeEvent = new WifiChangeEvent(false);
			eventBus.post(wifiChangeEvent);
		}
	}

}
