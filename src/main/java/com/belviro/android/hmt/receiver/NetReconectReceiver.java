/*
 * Responds to connectivity broadcasts by reading the Wi-Fi and mobile network states from
 * ConnectivityManager and choosing an action. It reconnects through NetworkUtils when either
 * network is connected. When both states are known and neither is connected, it empties the shared
 * client, but only while the home activity exists.
 */
package com.belviro.android.hmt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.util.NetworkUtils;
import com.belviro.client.SingleClient;

public class NetReconectReceiver extends BroadcastReceiver {
	/**
	 * Both fields are overwritten on every broadcast, so they hold only the states read by the
	 * latest call.
	 */
	private NetworkInfo.State wifiState;
	private NetworkInfo.State mobileState;
	@Override
	public void onReceive(Context context, Intent intent) {


		// 获取手机的连接服务管理器，这里是连接管理器类
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		mobileState = mobileInfo != null ? mobileInfo.getState() : null;
		// Any connectivity broadcast with Wi-Fi or mobile data CONNECTED triggers a reconnect; a
		// device without a mobile radio has no mobile state.
		if (NetworkInfo.State.CONNECTED == wifiState
				|| NetworkInfo.State.CONNECTED == mobileState) {
			NetworkUtils.reConnect();
		} else if (wifiState != null && mobileState != null
				&& NetworkInfo.State.CONNECTED == wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {

			NetworkUtils.reConnect();

		} else if (wifiState != null && mobileState != null
				&& NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {
			// The client is emptied only while HomeActivity.homeActivity is set; otherwise losing
			// both networks does nothing here.
			if (HomeActivity.homeActivity != null){
				SingleClient.INSTANCE.emptyMinaClientServerWithSelfExit();
			}

		}

	}
}
