/*
 * Shows a loading popup and sends the user on according to login state and an optional "shortcut"
 * intent extra. autoLogin runs from initViews: an existing login goes straight to startSpeek.
 * Otherwise, a cloud setup with no stored CurrentUserInfo rows starts system-account login, a
 * stored ticket key starts the push service, and anything else goes to startLogin. Login results
 * that arrive later on the EventBus, on the main thread, lead to startSpeek on success and
 * startLogin on any failure event. mExtra decides the target of both exits, and each exit finishes
 * this activity.
 */
package com.belviro.android.six;

import android.content.Intent;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.account.SystemAccountUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.android.push.PushConsoleChoose;
import com.belviro.push.service.PushService;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

public class SixLoadingActivity extends BaseActivity {
	private String mExtra;

	@Override
	public int getLayoutId() {
		return R.layout.activity_chci2;
	}

	@Override
	protected void initViews() {
		showLoadingPop("");
		// Read before autoLogin because startSpeek and startLogin both branch on it; a null or
		// empty value means a normal launch.
		mExtra = getIntent().getStringExtra("shortcut");
		autoLogin();
	}

	@Override
	protected void initDatas() {

	}

	/**
	 * 首先自动登录
	 */
	private void autoLogin() {
		if (NewApplication.instance.isLogin()) {
				startSpeek();
		} else {
			try {
				List<CurrentUserInfo> currentUserInfos = Dbutils.getInstance().getDM().selector(CurrentUserInfo.class)
					.findAll();
				// Only the cloud configuration with no saved user row hands off to system-account
				// login; a DbException is printed and control falls through to the ticket check.
				if(PushConsoleChoose.isClound() && (currentUserInfos==null || currentUserInfos.isEmpty())) {
					hindLoadingPop();
					SystemAccountUtils.getInstance(this).loginSystemAccount();
					this.finish();
					return;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			
			// With a stored ticket key, the push service is started with it and this screen closes
			// without opening any other screen itself.
			String userTic = GloableVarShareprefrence.getTicketKey(SixLoadingActivity.this);
			if (!TextUtils.isEmpty(userTic)) {
				hindLoadingPop();
				PushService.startServiceByTicketKey(SixLoadingActivity.this);
				this.finish();
			} else {
				startLogin();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccess(EBMsgEvent.LoginSuccessEvent event) {
		startSpeek();
	}

	/**
	 * Both login failure event types, like the system login failure below, fall back to
	 * startLogin.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginFailure(EBMsgEvent.LoginFailureEvent event) {
		startLogin();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginFailure(EBMsgEvent.LoinLogOffFailureEvent event) {
		startLogin();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSystemLoginFailure(EBMsgEvent.SystemLoginFailureEvent event) {
		startLogin();
	}

	private void startLogin() {
		hindLoadingPop();
		// 跳到登录
		if (TextUtils.isEmpty(mExtra)) {
			Intent intent = new Intent(SixLoadingActivity.this, MainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(SixLoadingActivity.this, LoginActivity.class);
			intent.putExtra("shortcut", mExtra);
			startActivityForResult(intent, 1);
		}
		this.finish();
	}

	private void startSpeek() {
		hindLoadingPop();
		// 跳主页
		if (TextUtils.isEmpty(mExtra)) {
			startMain();
		} else {
			PlatFormChange.changePlatForm(this, "CLOUDY_SPEAKING");
		}
		this.finish();
	}

	private void startMain() {
		Intent intent = new Intent(SixLoadingActivity.this, MainActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 returning RESULT_OK continues to startSpeek; any other result just closes
		// this screen.
		if(requestCode == 1 && resultCode == RESULT_OK) {
			startSpeek();
		}else {
			this.finish();
		}
		
	}

}
