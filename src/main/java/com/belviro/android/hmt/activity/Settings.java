/*
 * Account settings screen. initView looks up the views and loads the avatar, the sound toggle and
 * the permission badge. initEvent then sets the header text and registers this activity as click
 * listener for most rows, and onClick routes each click by view id. A click either opens another
 * screen, shows the logout confirmation popup or starts a real-name check. The notification-sound
 * switch is stored per user id in the "notifySetting" preferences. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; both subscribers run on the main thread.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.ChangePwdActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.tool.CertificationUtils;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.data.bean.hmt.CertificateVo;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.mall.activity.AboutActivity;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.paylibrary.HMPaySDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

public class Settings extends Activity implements View.OnClickListener {

	private ToggleButton togSound;
	private TextView topBackText;
	private TextView topText;
	private ImageView topImage;
	private RelativeLayout Account;
	private RelativeLayout emptyChat;
	private TextView tvCatchSize;
	private RelativeLayout emptyExit;
	/**
	 * Preferences where each user id maps to whether notification sound is on.
	 */
	private SharedPreferences toggleSp;
	private ImageView head;
	private LinearLayout topBack;
	private DbManager db;
	/**
	 * Filled from the "userName" intent extra; initView also declares a local of the same name for
	 * the login name.
	 */
	private String userName;
	private RelativeLayout mAbout;
	private RelativeLayout rlItemBind;
	private RelativeLayout rlChangePwd;
	private RelativeLayout rlChangePayPwd;
	private RelativeLayout mRlPermissions;
	private ImageView mIvPermissionNew;
    private TextView mTvRealName;
    private View mVRealNameLine;
	/**
	 * Holds the current confirmation popup. It is replaced on each deleteChatPopu call, and the
	 * popup's button listeners dismiss whatever this field holds.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settings);
		// Paired with the unregister in onDestroy, so events reach this screen only while it
		// exists.
		EventBus.getDefault().register(this);
		db = Dbutils.getInstance().getDM();
		// initView must come first, because initEvent dereferences the fields it assigns; swapping
		// the two calls would throw a NullPointerException.
		initView();
		initEvent();
		isShowRealName();
    }

	/**
	 * Returns early when not logged in, when the identity list is null or empty, or at the first
	 * identity matching either listed value.
	 */
	private void isShowRealName() {
		if (NewApplication.instance.isLogin()) {
			List<UserIdentifys> userIdentifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
			if (userIdentifys == null || userIdentifys.size() <= 0) {
				return;
			}
			for (UserIdentifys identify : userIdentifys) {
				if ("SATELLITE_CLOUD_MACHINE_COLLECTION_UNAUTHORIZED".equals(identify.getIdentify()) ||
						"SATELLITE_CLOUD_MACHINE_COLLECTION".equals(identify.getIdentify())) {
					if (isFinishing()) {
						return;
					}
					return;
				}
			}
		}
	}

    /**
     * Registers this activity as click listener for the header and rows; the about and permission
     * rows get theirs in initView.
     */
    private void initEvent() {
		//顶部
		topBackText.setText("返回");
		topText.setText("设置");
		topBack.setOnClickListener(this);
		topImage.setVisibility(View.GONE);
		Account.setOnClickListener(this);
		emptyChat.setOnClickListener(this);
		
		//退出登录
		emptyExit.setOnClickListener(this);
		rlItemBind.setOnClickListener(this);
		rlChangePwd.setOnClickListener(this);
		rlChangePayPwd.setOnClickListener(this);
        mTvRealName.setOnClickListener(this);
	}

	private void initView() {
		topBackText = (TextView) this.findViewById(R.id.tv_back);
		topBack = (LinearLayout) this.findViewById(R.id.ly_back);
		topText = (TextView) this.findViewById(R.id.top_tv);
		topImage = (ImageView) this.findViewById(R.id.top_iv_right);
		Account = (RelativeLayout) this.findViewById(R.id.item_person);
		emptyChat = (RelativeLayout) this.findViewById(R.id.chat);
		tvCatchSize = (TextView) this.findViewById(R.id.tv_catch_size);
		updateCatch();
		emptyExit = (RelativeLayout) this.findViewById(R.id.exit);
		head = (ImageView) this.findViewById(R.id.person_pic);
		togSound = (ToggleButton) this.findViewById(R.id.tog_sound);
		rlItemBind = (RelativeLayout) this.findViewById(R.id.item_binding);
		rlChangePwd = (RelativeLayout) this.findViewById(R.id.change_pwd);
		rlChangePayPwd = this.findViewById(R.id.change_pay_pwd);
        mTvRealName = this.findViewById(R.id.tv_real_name);
        mVRealNameLine = this.findViewById(R.id.view_real_name);
        mVRealNameLine.setVisibility(View.VISIBLE);

		//消息提示音
		toggleSp = getSharedPreferences("notifySetting", Context.MODE_PRIVATE);
		//显示用户头像
		String headPicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
		MyImageUtils.bind(this, head, headPicImg, true);
		// Keyed by user id with a default of true, so a user with no stored choice hears sounds.
		boolean isSoundOpen =toggleSp.getBoolean(NewApplication.instance.getHmtUser().getUserid(), true);
		togSound.setChecked(isSoundOpen);
		userName = getIntent().getStringExtra("userName");
		togSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					// commit writes synchronously before the listener returns.
					toggleSp.edit().putBoolean(NewApplication.instance.getHmtUser().getUserid(), true).commit();
				}else {
					toggleSp.edit().putBoolean(NewApplication.instance.getHmtUser().getUserid(), false).commit();
				}
			}
		});
		//关于
		mAbout = (RelativeLayout) this.findViewById(R.id.about);
		mAbout.setOnClickListener(this);

		mRlPermissions = (RelativeLayout) findViewById(R.id.rl_settings_permission);
		mIvPermissionNew = (ImageView) findViewById(R.id.iv_settings_permission_new);
		mRlPermissions.setOnClickListener(this);
		// Shadows the field. With no login name, this return skips the CENTER_SETTING write and
		// leaves the badge at its layout default.
		String userName = NewApplication.instance.getLoginUserName();
		if (TextUtils.isEmpty(userName)) {
			return;
		}
		ShareprefrenceUtils.saveBoolean("CENTER_SETTING", "CENTER_SETTING", true);
		boolean isSeted = ShareprefrenceUtils.getBoolean(NewApplication.instance, "PERMISSION_SETTINGS_SETED", "PERMISSION_SETTINGS_SETED");
		// The badge shows until the PERMISSION_SETTINGS_SETED flag is true.
		mIvPermissionNew.setVisibility(isSeted ? View.GONE : View.VISIBLE);

    }

	private void updateCatch() {
	}

    @Override
	public void onClick(View v) {
		// Ids not listed fall to default and are ignored.
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		case R.id.about:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;
		case R.id.item_person:
			Intent exit = new Intent(this, AccountSwitches.class);
			startActivity(exit);
			break;
		case R.id.chat:
			Intent goClearCatch = new Intent(this, MyClearCacheActivity.class);
			startActivity(goClearCatch);
			break;
		case R.id.change_pwd:
			Intent pwdIntent = new Intent(this,
					ChangePwdActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.change_pay_pwd:
			Intent payIntent = new Intent(Settings.this, PayPassWordSetActivity.class);
			startActivity(payIntent);
			break;
		case R.id.exit:
			// Type 2 selects the logout wording and action.
			deleteChatPopu(2);
			break;
		case R.id.item_binding:
			Intent intent = new Intent(this, BindThirdActivity.class);
			startActivity(intent);
			break;
			case R.id.rl_settings_permission:
				PermissionsSettingsActivity.start(this);
				// Hides the badge immediately. On the next creation, the stored flag read in
				// initView decides whether it shows.
				mIvPermissionNew.setVisibility(View.GONE);
				break;
            case R.id.tv_real_name:
                CertificationUtils.certificationForShowPop(new CertificationCallBack());
                break;
		default:
			break;
		}
	}

	/**
	 * Static, so it holds no reference to the activity and its callbacks cannot touch the screen's
	 * views.
	 */
	private static class CertificationCallBack implements CertificationUtils.CallBack {
	    @Override
        public void needLogin() { }

		@Override
		public void success(CertificateVo mCertificateVo) {
			// Passes the certificate number and name to the pay SDK only when authenticated;
			// otherwise nothing happens.
			if (mCertificateVo.isIsAuthenticated()) {
				HMPaySDK.certificationResult(mCertificateVo.getCertNo(), mCertificateVo.getPersonName());
			}
		}

		@Override
		public void error(int requestCode, Exception mException) {
			// Every error shows the same network message, whatever the request code.
			ToastUtils.showShort("请检查网络是否连接");
		}
	}


	/**
	 * type 2为退出帐号
	 * @param type
	 */
	private void deleteChatPopu(final int type) {
		// Builds a confirmation popup. Cancel only dismisses. Submit runs exit when type is 2,
		// then dismisses. Other type values keep the layout's text and only dismiss.
		View view = LayoutInflater.from(this).inflate(R.layout.setting_delete_chat_popup, null);
		TextView text = (TextView) view.findViewById(R.id.settings_text);
		if(type == 2) {
			text.setText("确定退出当前帐户？");
		}
		Button cancel = (Button) view.findViewById(R.id.settings_cacel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button submit = (Button) view.findViewById(R.id.settings_submit);
		submit.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type == 2) {
					// exit runs before dismiss; exit also finishes the activity.
					exit();
				}
				popupWindow.dismiss();
			}
		});
		// Focusable, so the popup takes key input and back presses while it is shown.
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		// Dims the window before showing. The dismiss listener restores full opacity for every way
		// the popup closes.
		backgroundAlpha((float) 0.6);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				backgroundAlpha((float) 1);
			}
		});
		// emptyChat only supplies the window. Center gravity with zero offsets places the popup in
		// the middle of the screen.
		popupWindow.showAtLocation(emptyChat, Gravity.CENTER, 0, 0);
	}

	/**
	 * A value of exactly 1 clears FLAG_DIM_BEHIND, and any other value adds it. For example, 0.6
	 * from the popup sets alpha and the flag, and the 1 passed on dismiss undoes both.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp =  getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}


	/**
	 * 退出当前账号
	 */
	private void exit() {
		// Logout request with no parameters, carrying the current ticket key.
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "loginAction", "logout",
				new Class[] {}, new Object[] {}, NewApplication.instance.getTicketKey());
		CallUtils.sendClient(call, true);
		// Push is unregistered only when the main activity instance exists.
		if (MainActivity.mActivity!=null)
			MainActivity.mActivity.unRegistPush();

		// The third-party login flag is read and persisted before clearAll, keeping the read ahead
		// of the clearing of application state.
		boolean isThirdLogin = LoginUtil.getInstance().isThirdLogin();
		GloableVarShareprefrence.setThridLogin(NewApplication.instance, isThirdLogin);
		NewApplication.instance.clearAll();
		// Starts the login screen, then finishes so this screen leaves the back stack.
		LoginActivity.start(Settings.this, "login_from_splash");
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the avatar each time the screen returns to the foreground.
		String headPicImg = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
		MyImageUtils.bind(this, head, headPicImg, true);
		updateCatch();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		updateCatch();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no event is delivered during teardown.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void isShowRealName(EBMsgEvent.IsActivateMemoryEvent msgEvent) {
		if (isFinishing()) {
			return;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetError(EBMsgEvent.RequestErrorEvent networkErrorEvent) {
		// Skipped while finishing; otherwise the event's message is shown as a short toast.
		if (isFinishing()) {
			return;
		}
		Toast.makeText(this, networkErrorEvent.errorMsg, Toast.LENGTH_SHORT).show();
	}
}
