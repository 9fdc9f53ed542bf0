/*
 * A deprecated IntentService that runs a third-party login. onHandleIntent stores the uid and the
 * platform, sets the login type to 0, and saves both values to preferences. It then registers
 * itself as a login listener with the Client singleton, sets the server address and port, and
 * starts an auto-reconnecting client. connectAction, a LoginProcessor callback, sends a
 * "loginAction"/"loginByThirdParty" Call with uid and platform. loginException posts a failure
 * toast to the main thread.
 */
package com.belviro.android.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.domain.ServerBasicData;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.service.LoginProcessor;
import com.belviro.tools.Client;

import java.util.HashMap;

@Deprecated
public class ThridLoginService extends IntentService implements LoginProcessor {

	/**
	 * These fields are filled by onHandleIntent and read later by connectAction. If connectAction
	 * runs before any intent has been handled, it sends null uid and platform.
	 */
	public String connectType;
	private String uid;
	private String platFrom;
	private HashMap<String, Object> res;
	
	Handler handler= new Handler(Looper.getMainLooper());
	
	public ThridLoginService() {
		super("LoginService");
		
	}
	
	public static ThridLoginService instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Each onCreate overwrites the static instance with the newest service object.
		instance = this;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		uid = intent.getStringExtra("uid");
		connectType = intent.getStringExtra("connectType");
		// If the "res" extra is present but not a HashMap, this cast throws ClassCastException; if
		// the extra is missing, res is null.
		res = (HashMap<String, Object>) intent.getSerializableExtra("res");
		platFrom = intent.getStringExtra("platFrom");
		
		MyApplication.LOGIN_TYPE = 0;//第三方登录
		
		GloableVarShareprefrence.saveUid(ThridLoginService.this,uid);
		GloableVarShareprefrence.setThridPlat(ThridLoginService.this, platFrom);
		
		Client.INSTANCE.addLoginListener(this);
		ServerBasicData serverBasicData = new ServerBasicData(EnumClient.ANDRIOD, MyApplication.HMT_ADDREDSS, MyApplication.port, null, false);
		
		Client.INSTANCE.setServerBasicData(serverBasicData);
		
		Client.INSTANCE.setSynchronizedLogin(false);
		
		Client.INSTANCE.createAutoReconnectionClientServer();
	}

	@Override
	public void connectAction() {
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "loginByThirdParty", new Class[] { String.class, String.class }, new Object[] { uid, platFrom }, null);
		CallUtils.sendClient(call, false);
	}

	@Override
	public void beginConnecting() {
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
