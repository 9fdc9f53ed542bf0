/*
 * Logs out of the SDK on a background thread while a blocking dialog is shown, then optionally
 * returns to the login screen. The first Boolean passed to execute() decides that; with no
 * argument nothing navigates.
 */
package com.belviro.android.ezsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.ezsdk.regist.ActivityUtils;

public class LogoutTask extends AsyncTask<Boolean, Void, Boolean> {
	private Context mContext;
	private Dialog mWaitDialog;
	public LogoutTask(Context context){
		this.mContext = context;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Translucent, non-cancelable dialog that only blocks input until onPostExecute dismisses
		// it.
		mWaitDialog = new AlertDialog.Builder(mContext, android.R.style.Theme_Translucent_NoTitleBar)
				.setCancelable(false)
				.create();
		mWaitDialog.show();
	}


	@Override
	protected Boolean doInBackground(Boolean... params) {
		if (NewApplication.getOpenSDK() != null) {
			//注销
			NewApplication.getOpenSDK().logout();
		}
		if (params.length == 0) {
			return false;
		}
		return params[0];
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
		}

		// The context is cast to Activity here, so a task run with true must be built with an
		// Activity.
		if (aBoolean && mContext != null) {
			//返回登录页面
			ActivityUtils.goToLoginAgain((Activity) mContext);
			((Activity) mContext).finish();
		}


	}
}
