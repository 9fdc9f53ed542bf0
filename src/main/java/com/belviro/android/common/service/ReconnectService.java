/*
 * A deprecated started Service that implements the LoginProcessor callbacks. Each start command
 * reschedules message 0 on the application's handler. connectAction sends a
 * "userAction"/"loginAction" Call, carrying the application's ticket key, from a new background
 * thread. beginConnecting and loginException post toasts to the main thread.
 */
package com.belviro.android.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.TicketUserVo;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.LoginProcessor;

@Deprecated
public class ReconnectService extends Service implements LoginProcessor {

	private TicketUserVo ticketUserVo;

	private NetworkInfo.State wifiState;
	private NetworkInfo.State mobileState;
	/**
	 * This handler is bound to the main looper, so callbacks that arrive on other threads can
	 * still show toasts.
	 */
	Handler handler= new Handler(Looper.getMainLooper());

	@Override
	public void onCreate() {
		super.onCreate();
			
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing message 0 before sending it again keeps at most one pending message. Repeated
		// starts within a second push that single trigger back by one second each time instead of
		// queuing several.
		NewApplication.instance.handler.removeMessages(0);
		NewApplication.instance.handler.sendEmptyMessageDelayed(0,1000);
		
		return super.onStartCommand(intent, flags, startId);
	}
	 

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(actionName)) {
				
			}

		}
	};	


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void connectAction() {
        // The Call is built and sent on a fresh thread, so connectAction returns to its caller at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
        		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "loginAction", new Class[] {}, new Object[] {}, NewApplication.instance.getTicketKey());
        		CallUtils.sendClient(call, false);
            }
        }).start();
	}

	@Override
	public void beginConnecting() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "beginConnecting", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void loginException() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
