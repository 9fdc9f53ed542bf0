/*
 * Collects a phone number and an SMS code, then submits them for registration, password recovery,
 * SMS login or a real-name phone check, based on the "type" extra. The send button either requests
 * a code straight away (real-name flow, when an entity was passed) or first posts the number to a
 * check endpoint. That reply, handled in DealData, decides whether a code is sent. A sent code
 * comes back as a ShortMessageEvent over EventBus, which locks the number field and starts a
 * 60-second countdown. The next button validates both inputs, stores them in fields and dispatches
 * one request per type. A progress dialog is shown and is closed by the request callbacks or the
 * login events.
 */
package com.belviro.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.RegegistEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.LoginUtil;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TimeCountUtil;
import com.belviro.android.common.util.VertifyCodeUtil;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.RealName1Activity;
import com.belviro.android.hmt.entity.RealNameParameter;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.Interface.NoDoubleClickListener;
import com.belviro.android.news.entity.ShortMessageEvent;
import com.belviro.android.news.presenter.ShortMessagePresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;

/**
 * 用户通过手机号获取验证码，输入验证码进行注册，绑定手机号，找回密码，短信登录，检验短信验证码是否正确
 *
 */

public class VertifyCodeActivity extends BaseActivity implements View.OnClickListener, TimeCountUtil.TimeCountFinish,
        VertifyCodeUtil.VertifycodeFinish {
  
	
	private DbManager dm;
	/**
	 * 实名制的实体类，将用户填写的信息封装到这边
	 */
	private RealNameParameter mEntity;
	/**
	 * The endpoint fields are built from MyApplication.LOGIN_HOST once per instance; each is
	 * passed as an argument to the matching request method.
	 */
	private String regeistUrl = MyApplication.LOGIN_HOST + "/phoneRegister.do";
	
	private String rn_regeistUrl = MyApplication.LOGIN_HOST + "/certification/iPhoneRegister.do";
	private String smsLoginUrl = MyApplication.LOGIN_HOST + "/phoneNumLogin.do";
	private String seekpasswordUrl = MyApplication.LOGIN_HOST + "/phoneRetrievePassword.do";
	
	private String checkNumberUrl = MyApplication.LOGIN_HOST + "/testUserInfo.do";
	

	/**
	 * Read from the intent in getDataFromIntent before initView runs, because initView uses it to
	 * choose the title; it is null when the caller passed no type.
	 */
	private String type;
	private static final String TYPE = "type";
	/*
	 * 用于账号注册
	 */
	private static final String REGEIST = "regeist";
	/*
	 * 用于重置密码
	 */
	private static final String SEEKPASSWORD = "seek_password";
	/*
	 * 用于短信登录
	 */
	private static final String SMSLOGIN = "smsLogin";
	/*
	 * 用于绑定手机号
	 */
	public static final String BIND_PHONE = "bind_phone";
	/*
	 * 检测手机号
	 */
	public static final String CHECK_PHONE = "check_phone";
	/*
	 * 第一次注册时的状态码
	 */
	private static final int STATUS_REGEIST_FIRST = 0;

	/*
	 * 短信登录时的状态码
	 */
	private static final int STATUS_SMS_LOGIN = 1;
	/*
	 * 找回密码时的状态码
	 */
	private static final int STATUS_SEEKPASSWORD = 2;
	/*
	 * 发送验证码的状态码
	 */
	private static final int STATUS_CHECK_NUMBER = 3;
	private static final int STATUS_BIND_PHONE = 3;
	/*
	 * 检测手机号
	 */
	private static final int STATUS_CHECK_PHONE = 4;
	private EditText et_code;
	private Button login;
	private String vertifyCode;
	private ImageView back;
	private TextView adress_name;

	// 短信发送组件
	private ShortMessagePresenter shortMessagePresenter;
	// 发送按钮
	private Button send;
	private EditText phone_number;
	private String submittedPhone;
	private TimeCountUtil timeCountUtil;

	/**
	 * Intent key for the RealNameParameter; when it is present, the screen switches to the
	 * real-name flow (direct code send, rnRegist, and the number stays locked).
	 */
	private static final String KEY_ENTITTY = "entity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_forget_password);
		// Registered before anything else so the SMS and login events posted during this screen's
		// life reach the @Subscribe methods on the main thread.
		EventBus.getDefault().register(this);
		getDataFromIntent();
		initView();
		initListners();
		// Clears the cookies xUtils has stored, so requests from this screen do not carry an
		// earlier session's cookies.
		DbCookieStore.INSTANCE.removeAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and cancelling the timer stop events and countdown ticks from reaching the
		// views of a destroyed activity.
		EventBus.getDefault().unregister(this);
		if (timeCountUtil != null) {
			timeCountUtil.cancel();
		}
	}

	/**
	 * 接受短信事件
	 *
	 * @param newsEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ShortMessage(ShortMessageEvent newsEvent) {
		// On success the number is locked so the code stays tied to it. The timer runs 60000 ms
		// and ticks every 1000 ms, so the send button counts down about 60 steps before
		// changeStateFinish runs.
		if (newsEvent.isSend()) {
			phone_number.setTextColor(Color.GRAY);
			phone_number.setEnabled(false);
			timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, send);
			timeCountUtil.setTimeCountFinish(this);
			timeCountUtil.start();
		} else {
			// Undoes the setClickable(false) from requestVertifyCode so the user can try again.
			send.setClickable(true);
		}
	}

	/**
	 * 短信登录的结果: 成功后登录页进入首页, 失败时留在本页
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSmsLoginSuccess(EBMsgEvent.LoginSuccessEvent event) {
		// Both SMS login outcomes arrive as events from LoginUtil, not as a callback, so the
		// dialog opened in commitVertifyCode is closed here.
		dismissProgress();
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSmsLoginFailure(EBMsgEvent.LoginFailureEvent event) {
		dismissProgress();
		// The message is fixed, whatever the event carries.
		ToastTools.loginToast(this, "验证码错误", 2);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSmsLoginFailure(EBMsgEvent.NoIntenetEvent event) {
		dismissProgress();
	}

	/**
	 * sfProgrssDialog is inherited; it is null until commitVertifyCode first creates it, hence the
	 * null check.
	 */
	private void dismissProgress() {
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
	}

	/**
	 * 从intent中获取要显示的数据
	 */
	private void getDataFromIntent() {
		Intent dataFromIntent = getIntent();
		type = dataFromIntent.getStringExtra(TYPE);
		// Null unless the screen was started through the three-argument startActivity.
		mEntity = (RealNameParameter) dataFromIntent.getSerializableExtra(KEY_ENTITTY);
	}

	/**
	 * @param activity 第一次进来
	 * @param type     使用上面的字符串作为判定条件
	 */
	public static void startActivity(Activity activity, String type) {
		// type should be one of the type constants. Any other value leaves the title unset and
		// matches no branch in commitVertifyCode.
		Intent intent = new Intent(activity, VertifyCodeActivity.class);
		intent.putExtra(TYPE, type);
		activity.startActivity(intent);
	}

	/**
	 * 用于实名制的获取验证码的
	 *
	 * @param activity 第一次进来
	 * @param type     上面传过来的字符串
	 * @param entity   实名制实体
	 */
	public static void startActivity(Activity activity, String type, RealNameParameter entity) {
		Intent intent = new Intent(activity, VertifyCodeActivity.class);
		intent.putExtra(TYPE, type);
		// The entity must be Serializable, because getDataFromIntent reads it back with
		// getSerializableExtra.
		intent.putExtra(KEY_ENTITTY, entity);
		activity.startActivity(intent);
	}

	/**
	 * 设置控件的状态
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.back_malls);
		adress_name = (TextView) findViewById(R.id.adress_name);
		// An unknown or null type leaves the title as the layout defines it.
		if (REGEIST.equals(type)) {
			adress_name.setText("帐号注册");
		} else if (SEEKPASSWORD.equals(type)) {
			adress_name.setText("找回密码");
		} else if (SMSLOGIN.equals(type)) {
			adress_name.setText("短信凭证登录");
		} else if (BIND_PHONE.equals(type)) {
			adress_name.setText("绑定手机号");
		} else if (CHECK_PHONE.equals(type)) {
			adress_name.setText("手机号验证");
		}
		phone_number = (EditText) findViewById(R.id.phone_number);
		et_code = (EditText) findViewById(R.id.et_code);
		send = (Button) findViewById(R.id.send);
		login = (Button) findViewById(R.id.login);
		login.setText("下一步");
		shortMessagePresenter = new ShortMessagePresenter(this, back);
		dm = Dbutils.getInstance().getDM();
		// A number supplied by the real-name entity is shown and locked; if it is null or empty,
		// the field stays editable.
		if (mEntity != null) {
			String mobilePhone = mEntity.getMobilePhone();
			if (mobilePhone != null && !mobilePhone.isEmpty()) {
				phone_number.setText(mobilePhone);
				phone_number.setTextColor(Color.GRAY);
				phone_number.setEnabled(false);
			}
		}

	}

	/**
	 * 给控件设置监听
	 */
	private void initListners() {
		back.setOnClickListener(this);
		send.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// 实名制流程,直接发送验证码
				if (mEntity != null) {
					sendCode();
				} else {
					// 先检测手机号,再发送验证码
					requestVertifyCode();
				}
			}
		});

		login.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				commitVertifyCode();
			}
		});

	}

	/**
	 * 校验输入后,根据类型提交验证码
	 */
	private void commitVertifyCode() {
		// Kept in fields because the async callbacks read submittedPhone and vertifyCode after this
		// method returns.
		submittedPhone = phone_number.getText().toString();
		// Each failed check shows a toast and returns before the progress dialog is created, so no
		// dialog is left open.
		if (checkEmpty(submittedPhone, "手机号码不能为空...")) {
			return;
		}
		if (!RegexValidateUtil.checkMobileNumber(submittedPhone)) {
			ToastTools.loginToast(this, "请输入有效的手机号码", 2);
			return;
		}
		vertifyCode = et_code.getText().toString();
		if (checkEmpty(vertifyCode, "验证码不能为空...")) return;
		
		// Both of these types go through rnRegist, which calls mEntity.getUserName(), so they
		// require the screen to have been started with an entity.
		if (BIND_PHONE.equals(type) || CHECK_PHONE.equals(type)) {
			rnRegist(rn_regeistUrl);
		} else {
			if (REGEIST.equals(type)) {
				getDataFormRegist(regeistUrl);
			} else if (SEEKPASSWORD.equals(type)) {
				getDataFromSeekPassword(seekpasswordUrl);
			} else if (SMSLOGIN.equals(type)) {
				LoginUtil.getInstance().loginBySms(smsLoginUrl, submittedPhone, vertifyCode);
			}
		}
		// Shown after the request has been issued; the request callbacks or the SMS login events
		// dismiss it.
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		sfProgrssDialog.showCustomProgrssDialog("");
	}

	/**
	 * 获取验证码,将短信发送按钮设为不可点击
	 */
	private void requestVertifyCode() {// 检测用户是否注册
		String number = phone_number.getText().toString();
		//判空
		if (checkEmpty(number, "手机号码不能为空...")) return;
		//判断手机号码是否正确
		if (!RegexValidateUtil.checkMobileNumber(number)) {
			ToastTools.loginToast(this, "请输入有效的手机号码", 2);
			return;
		}
		// Blocks further taps until the check finishes. It is made clickable again by
		// connectFailed, by the rejecting branches in DealData, by a failed ShortMessageEvent, or
		// by sendCode when a countdown is already running.
		send.setClickable(false);
		RequestParams params = new RequestParams(checkNumberUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("username", number);
        // 8000 ms connect timeout with up to 5 retries.
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);//失败后最多重试次数
        // This is a JVM-wide system property, so it also affects later HttpURLConnection use
        // elsewhere in the process.
        System.setProperty("http.keepAlive", "false");//不允许长连接
        // The 3 matches STATUS_CHECK_NUMBER, the DealData case that reads this reply as a
        // RegegistEntity.
        PostEntity postEntity = new PostEntity(VertifyCodeActivity.this, 3, RegegistEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_malls:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 进行查询验证码是否匹配成功
	 *
	 * @param seekPasswordUrl
	 */
	private void getDataFromSeekPassword(String seekPasswordUrl) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phoneNumber", submittedPhone);
		params.put("identifyCode", vertifyCode);
		HttpManager.getInstance().post(seekPasswordUrl, params, new BaseCallBack<RegegistEntity>() {


			@Override
			public void onFailure(int errorNo, Exception e) {
				if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
					sfProgrssDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(RegegistEntity regegistEntity) {
				if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
					sfProgrssDialog.dismiss();
				}
				// true means the server accepted the code: the user goes to SeekPasswordActivity
				// with the number and the returned user name, and finish() removes this screen
				// from the back stack. false shows the server's validResult text.
				boolean result = regegistEntity.isResult();
				if (result) {
					// 表示可以设置密码
					Intent intent = new Intent(VertifyCodeActivity.this, SeekPasswordActivity.class);
					// Reads the field rather than submittedPhone. The field can still be edited until a
					// code has been sent.
					intent.putExtra("phone", phone_number.getText().toString());
					intent.putExtra("name", regegistEntity.getUserName());
					startActivity(intent);
					finish();
				} else {
					changeStateIfGetCodeFailue();
					ToastTools.loginToast(VertifyCodeActivity.this, regegistEntity.getValidResult(), 2);
				}
			}


		});

	}

	/**
	 * 提交手机号和验证码,校验通过后进入注册的下一步
	 */
	private void getDataFormRegist(String regeistUrl) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phoneNumber", submittedPhone);
		params.put("identifyCode", vertifyCode);
		HttpManager.getInstance().post(regeistUrl, params, new BaseCallBack<RegegistEntity>() {
			@Override
			public void onFailure(int errorNo, Exception e) {
				if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
					sfProgrssDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(RegegistEntity regegistEntity) {
				if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
					sfProgrssDialog.dismiss();
				}
				boolean result = regegistEntity.isResult();
				if (result) {
					// On success the number moves to RegeistSecondActivity; on rejection the
					// server's message is shown and the inputs stay as typed.
					Intent intent = new Intent(VertifyCodeActivity.this, RegeistSecondActivity.class);
					intent.putExtra("phone", phone_number.getText().toString());
					startActivity(intent);
					finish();
				} else {

					changeStateIfGetCodeFailue();
					ToastTools.loginToast(VertifyCodeActivity.this, regegistEntity.getValidResult(), 2);
				}


			}
		});
	}
	
		/**
		 * Sends the entity's userName along with the number and the code. On success it writes the
		 * verified number back into the entity before passing it to RealName1Activity, so the next
		 * step receives the confirmed phone.
		 */
		private void rnRegist(String regeistUrl) {
			HashMap<String, String> params = new HashMap<>();
			params.put("phoneNumber", submittedPhone);
			params.put("userName", mEntity.getUserName());
			params.put("identifyCode", vertifyCode);
			HttpManager.getInstance().post(regeistUrl, params, new BaseCallBack<RegegistEntity>() {
				@Override
				public void onFailure(int errorNo, Exception e) {
					if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
						sfProgrssDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(RegegistEntity regegistEntity) {
					if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
						sfProgrssDialog.dismiss();
					}
					boolean result = regegistEntity.isResult();
					if (result) {
						mEntity.setMobilePhone(submittedPhone);
						RealName1Activity.start(VertifyCodeActivity.this, mEntity);
						finish();
					} else {

						changeStateIfGetCodeFailue();
						ToastTools.loginToast(VertifyCodeActivity.this, regegistEntity.getValidResult(), 2);
					}


				}
			});
		}

	private boolean checkEmpty(String content, String toast) {
		// TextUtils.isEmpty is true for null and "", but not for whitespace; a true result tells
		// the caller to stop.
		if (TextUtils.isEmpty(content)) {
			ToastTools.loginToast(this, toast, 2);
			return true;
		}
		return false;
	}

	@Override
	protected void DealData(Object jsonStr, int flag) {
		super.DealData(jsonStr, flag);
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
		// For the account check, isResult and type together decide what happens. true sends a code
		// only for REGEIST. false sends a code only for SMSLOGIN or SEEKPASSWORD. Every other pair
		// shows the server's message and unlocks the number and the send button. Example: SMSLOGIN
		// with false sends the code, while REGEIST with false shows the message.
		switch (flag) {
			case STATUS_CHECK_NUMBER:
				RegegistEntity regeistResultEntity = (RegegistEntity) jsonStr;
				if (regeistResultEntity.isResult()) {
					if (REGEIST.equals(type)) {
						sendCode();
					} else {
						ToastTools.loginToast(this, regeistResultEntity.getValidResult(), 2);
						phone_number.setEnabled(true);
						send.setClickable(true);
					}
				} else {
					if (SMSLOGIN.equals(type) || SEEKPASSWORD.equals(type)) {
						sendCode();
					} else {
						ToastTools.loginToast(this, regeistResultEntity.getValidResult(), 2);
						phone_number.setEnabled(true);
						send.setClickable(true);
					}
				}

				break;

			// Handles the same results as the callbacks in getDataFormRegist and
			// getDataFromSeekPassword, but for replies that come through HttpUtils with the
			// matching flag.
			case STATUS_REGEIST_FIRST:
				RegegistEntity regegistEntity = (RegegistEntity) jsonStr;
				if (regegistEntity.isResult()) {
					Intent intent = new Intent(this, RegeistSecondActivity.class);
					intent.putExtra("phone", phone_number.getText().toString());
					startActivity(intent);
					finish();
				} else {
					changeStateIfGetCodeFailue();
					ToastTools.loginToast(this, regegistEntity.getValidResult(), 2);
				}
				break;

			case STATUS_SMS_LOGIN:
				break;

			case STATUS_SEEKPASSWORD:
				RegegistEntity regegistEntity1 = (RegegistEntity) jsonStr;
				if (regegistEntity1.isResult()) {
					// 表示可以设置密码
					Intent intent = new Intent(this, SeekPasswordActivity.class);
					intent.putExtra("phone", phone_number.getText().toString());
					intent.putExtra("name", regegistEntity1.getUserName());
					startActivity(intent);
					finish();
				} else {
					changeStateIfGetCodeFailue();
					ToastTools.loginToast(this, regegistEntity1.getValidResult(), 2);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 计时器未在计时时,请求发送短信验证码
	 */
	private void sendCode() {
		// A running countdown means a code was sent recently, so no new request is made; only the
		// button is re-enabled. Example: a second tap 20 s into the 60 s countdown sends nothing.
		if (timeCountUtil != null && timeCountUtil.isStart()) {// 判断计时器有没有计时,如果计时了就不能搞
			send.setClickable(true);
		} else {
			// The presenter's result comes back as a ShortMessageEvent, handled in ShortMessage.
			shortMessagePresenter.getImage(phone_number.getText().toString());
		}
	}

	@Override
	protected void connectFailed() {

		// Called when the HttpUtils account check cannot connect; re-enabling send lets the user
		// retry the check.
		super.connectFailed();
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
		send.setClickable(true);
	}

	@Override
	public void changeStateFinish() {
		// The field is unlocked only outside the real-name flow. With an entity it stays locked
		// after the countdown, even if the user typed the number.
		if (mEntity == null) {
			phone_number.setEnabled(true);
			phone_number.setTextColor(Color.BLACK);
		}
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
	}

	private void changeStateIfGetCodeFailue() {
	}

	/**
	 * 获取验证码结束的回调
	 */
	@Override
	public void getCodeFinish(boolean isRegisted) {
		// The progress dialog is dismissed whatever isRegisted is.
		if (!isRegisted) {
			changeStateIfGetCodeFailue();
		}
		if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
			sfProgrssDialog.dismiss();
		}
	}

}
