/*
 * A service that listens for screen-on and screen-off broadcasts while it is alive. Its receiver
 * is registered in onCreate and unregistered in onDestroy, so the two calls stay paired. setId
 * reads this service's id from ServiceIdConst by class name, and start launches it through
 * ServiceCompatO.startService.
 */
package com.belviro.android.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.belviro.android.push.PushConsoleChoose;

/**
 * 监听屏幕亮屏/灭屏广播的服务
 */
public class ScreenService extends ServiceCompatO {
	private ScreenBroadcastReceiver receiver;

	public static void start(Context context) {
		Intent intent = new Intent(context, ScreenService.class);
		ServiceCompatO.startService(context, intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void setId() {
		// The lookup key is this class's fully qualified name, which ServiceIdConst maps to
		// Integer.MAX_VALUE - 3.
		id = ServiceIdConst.serviceIds.get(ScreenService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new ScreenBroadcastReceiver();
		IntentFilter recevierFilter = new IntentFilter();
		recevierFilter.addAction(Intent.ACTION_SCREEN_OFF);
		recevierFilter.addAction(Intent.ACTION_SCREEN_ON);

		// Screen-on and screen-off broadcasts reach only receivers registered at runtime. The
		// filter is therefore built here, and the receiver lives only as long as this service.
		registerReceiver(receiver, recevierFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// When PushConsoleChoose.isClound() returns true, the broadcast is ignored before its
			// action is checked.
			if (PushConsoleChoose.isClound())
				return;
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			}
		}
	}

}
