/*
 * Runs one login request on the IntentService worker thread. It takes a name and a password from
 * the intent extras and passes them to the shared Connection singleton. If both are missing, it
 * starts that connection with no credentials instead.
 */
package com.belviro.android.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.Connection;

@Deprecated
public class LoginService extends IntentService {

	public static final String PWD = "PWD";
	public static final String NAME = "NAME";

	public LoginService() {
		super("LoginService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String name = intent.getStringExtra(LoginService.NAME);
		String pwd = intent.getStringExtra(LoginService.PWD);
		// The credential-free branch is taken only when both extras are null or empty. When only
		// one of them is empty, init(name, pwd) still runs.
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(pwd)) {
			Connection.getInstance().init();
		} else {
			MyApplication.LOGIN_TYPE = 1;// 正常登录
			Connection.getInstance().init(name, pwd);
		}
	}

}
