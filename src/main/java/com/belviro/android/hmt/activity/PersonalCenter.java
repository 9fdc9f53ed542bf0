/*
 * Personal-center screen showing the current user's avatar, nickname and id, with entries for
 * account switching, wallet, settings, about and logout. Views are looked up in initView, click
 * handling is attached in initEvent, and onResume refreshes the user details each time the screen
 * comes to the front. Clicks go to the single onClick switch, which either opens another screen
 * or, for logout, notifies the server, clears the local user and returns to MainActivity.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.mall.activity.AboutActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

public class PersonalCenter extends Activity implements View.OnClickListener {
	private ImageView selfHeadPic;
	private TextView selfNickName;
	private TextView account;
	private RelativeLayout selfPerson;
	private RelativeLayout settings;
	private RelativeLayout exit;
	private LinearLayout topBack;
	private TextView topBackText;
	private TextView topText;
	private ImageView topImage;

	private RelativeLayout mChangeHeadPic;
	private RelativeLayout mPersonalInfo;
	private RelativeLayout mAbout;

	private RelativeLayout mWallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// initView must run first, because initEvent attaches listeners to the fields it fills.
		initView();
		initEvent();
	}

	private void initEvent() {
		selfPerson.setOnClickListener(this);
		topBack.setOnClickListener(this);
		exit.setOnClickListener(this);
		mWallet.setOnClickListener(this);
		if (mChangeHeadPic != null) {
			mChangeHeadPic.setOnClickListener(this);
		}
		settings.setOnClickListener(this);

		if (mPersonalInfo != null) {
			mPersonalInfo.setOnClickListener(this);
		}
		mAbout.setOnClickListener(this);
	}

	private void initView() {
		topBackText = (TextView) findViewById(R.id.tv_back);
		topBackText.setText("返回");
		topBack = (LinearLayout) findViewById(R.id.ly_back);
		topText = (TextView) findViewById(R.id.top_tv);
		topText.setText("个人中心");
		topImage = (ImageView) findViewById(R.id.top_iv_right);
		topImage.setVisibility(View.GONE);
		selfHeadPic = findViewById(R.id.person_pic);
		selfNickName = findViewById(R.id.person_name);
		account = findViewById(R.id.account);
		selfPerson = findViewById(R.id.item_person);
		exit = findViewById(R.id.exit);
		mWallet = findViewById(R.id.wallet);
		settings = findViewById(R.id.settings);

		mAbout = findViewById(R.id.about);
	}

	/**
	 * Refreshed on each resume rather than once in onCreate, so changes made in screens opened
	 * from here show on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The avatar URL is the login host followed by the user's stored head-picture path.
		String headPicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();

		MyImageUtils.bind(this, selfHeadPic, headPicImg, true);
		selfNickName.setText(NewApplication.instance.getHmtUser().getNickname());
		account.setText(NewApplication.instance.getHmtUser().getUserid());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;

		case R.id.ly_back:
			this.finish();
			break;


		case R.id.item_person:
			Intent center = new Intent(this, AccountSwitches.class);
			// Passes the nickname currently displayed, not one read again from the user object.
			center.putExtra("userName", selfNickName.getText().toString());
			startActivity(center);
			break;

		// Logout order: send the logout call with the current ticket key, broadcast the logout
		// action for any listening screen, then clear the stored user, open MainActivity and
		// finish this screen. The ticket key is read before clearUser runs.
		case R.id.exit:
			String requestCmdString = "logout";
			Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
					"userAction", requestCmdString, new Class[] {},
					new Object[] {}, NewApplication.instance.getTicketKey());
			CallUtils.sendClient(call,true);

			Intent intent11 = new Intent();
			intent11.setAction("com.belviro.ReleaseListActivity.logout");
			sendBroadcast(intent11);

			NewApplication.instance.clearUser();
			Intent exit = new Intent(this, MainActivity.class);
			startActivity(exit);
			this.finish();

			break;

		case R.id.wallet:
			Intent wallet = new Intent(this, RedWelfareRecordActivity.class);
			startActivity(wallet);
			break;

		case R.id.settings:
			Intent settings = new Intent(this, Settings.class);
			startActivity(settings);
			break;
		}
	}
}
