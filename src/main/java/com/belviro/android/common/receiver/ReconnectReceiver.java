/*
 * On each broadcast, reads the Wi-Fi and mobile network states into fields and posts a
 * DataAvaliableEvent on the default EventBus. The event carries whether either network is
 * CONNECTED.
 */
package com.belviro.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Handler;
import android.os.Looper;

import com.belviro.android.data.event.EBMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class ReconnectReceiver extends BroadcastReceiver {
	private State wifiState ;
	private State mobileState ;
	Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isHasNet = false;
		try{
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Mobile info can be null where no mobile network exists. Its state then becomes null,
			// which never equals CONNECTED.
			mobileState = mobileInfo != null ? mobileInfo.getState() : null;
			// Either state being CONNECTED gives true. In every other case isHasNet keeps its
			// false default.
			if (State.CONNECTED == wifiState
					|| State.CONNECTED == mobileState) {
				isHasNet = true;
			} else if (wifiState != null && mobileState != null
					&& State.CONNECTED == wifiState
					&& State.CONNECTED != mobileState) {
				isHasNet = true;
			} else if (wifiState != null && mobileState != null
					&& State.CONNECTED != wifiState
					&& State.CONNECTED != mobileState) {
				isHasNet = false;
			}
		}catch(Exception e){
			// The event below is still posted, with isHasNet still false, when any lookup above
			// throws.
			e.printStackTrace();
		}
		EventBus.getDefault().post(new EBMsgEvent.DataAvaliableEvent(isHasNet));
	}
}
