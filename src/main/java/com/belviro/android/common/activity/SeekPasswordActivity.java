/*
 * Shows the user's name and a masked phone number taken from the launching intent and lets them
 * set a new password. modifyPwd checks both entries in turn, then posts the password to the login
 * host through HttpManager. On success it shows a toast and closes; otherwise it shows the
 * server's error text or a default toast. The back control finishes the screen through onClick.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.SeekPasswordEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.Interface.NoDoubleClickListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回核密码 和 修改密码
 *
 */

public class SeekPasswordActivity extends BaseActivity implements View.OnClickListener{

	private static final int STATUS_CHANGE_PASSWORD = 0;
	/**
	 * Endpoint built from MyApplication.LOGIN_HOST; the posted map carries only "newPassword".
	 */
	private String seekPasswordUrl = MyApplication.LOGIN_HOST + "/savePasswordByPhoneNum.do";
	private ImageView back;
	private EditText password;
	private EditText confirm_password;
	private Button next;
	private TextView name;
	private TextView phone;
	private String phoneNumber;
	private String userName;
	private TextView adress_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_pass_activity);
		getDataFromIntent();
		initView();
		initListners();
	}

	/**
	 * 获取意图中的数据
	 */
	private void getDataFromIntent() {
		Intent intent = getIntent();
		// initView calls replaceAll on phoneNumber, so the "phone" extra must be present or
		// onCreate fails.
		phoneNumber = intent.getStringExtra("phone");
		userName = intent.getStringExtra("name");
	}

	private void initView() {
		 back = findViewById(R.id.back_malls);
		 adress_name = findViewById(R.id.adress_name);
		 adress_name.setText("修改密码");
		 name = findViewById(R.id.name);
		 phone = findViewById(R.id.phone);
		 password = findViewById(R.id.password);
		 confirm_password = findViewById(R.id.confirm_password);
		 next = findViewById(R.id.next);
		 // Both fields show masked characters instead of the typed text.
		 password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		 confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		 name.setText(userName);
		 // Replaces the middle four of any eleven consecutive digits: "12345678901" becomes
		 // "123****8901". Shorter numbers are shown unchanged.
		 String replaceAll = phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
		 phone.setText(replaceAll);
	}
	/**
	 * 相应事件监听
	 */
	private void initListners() {
		back.setOnClickListener(this);
		next.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// The next button runs modifyPwd through NoDoubleClickListener rather than through
				// this activity's onClick.
				modifyPwd();
			}
		});
	}
	/**
	 * 进行密码修改处理
	 */

	private void modifyPwd() {

		// Checks run in order: empty password, empty confirmation, mismatch, then the character
		// rule. The first failure shows a toast and stops before any request.
		String pwssword = password.getText().toString();
		if(TextUtils.isEmpty(pwssword)){
			ToastTools.show(SeekPasswordActivity.this,"请输入密码...");
			return;
		}
		String confirmPassword = confirm_password.getText().toString();
		if(TextUtils.isEmpty(confirmPassword)){
			ToastTools.show(SeekPasswordActivity.this,"请确认密码...");
			return;
		}
		if (!confirmPassword.equals(pwssword)) {
			ToastTools.show(SeekPasswordActivity.this, "两次输入密码不一致...");
			return;
		} else {
			// 6 to 20 characters from digits, letters, the listed symbols and '.'; rejects input
			// made only of digits, only of letters, or only of the listed symbols and '.'. "abc123"
			// passes, "123456" fails.
			String regx = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![!#@$%^&_*.]+$)[\\da-zA-Z!#@$%^&_*.]{6,20}$";
			Pattern p = Pattern.compile(regx);
			Matcher m = p.matcher(pwssword);
			// The pattern is anchored with ^ and $, so find only succeeds when the whole entry
			// fits; "abc12" fails on length.
			if (m.find()) {
				HashMap<String, String> params = new HashMap<>();
				params.put("newPassword",pwssword);
				HttpManager.getInstance().post(seekPasswordUrl, params, new BaseCallBack<SeekPasswordEntity>() {
					@Override
					public void onFailure(int onFailureCode, Exception e) {
						// Any transport failure shows ToastTools' default message and keeps the
						// screen open.
						ToastTools.show(SeekPasswordActivity.this);
					}
					@Override
					public void onSuccess(SeekPasswordEntity seekPasswordEntity) {
						// The request can succeed yet be refused; only isSuccess closes the
						// screen.
						if (seekPasswordEntity.isSuccess()) {
							ToastTools.show(SeekPasswordActivity.this,"修改密码成功");
							finish();
						} else {
							ToastTools.show(SeekPasswordActivity.this, seekPasswordEntity.getErrorInfo());
						}
					}
				});

			} else {
				ToastTools.show(SeekPasswordActivity.this,
						"密码不符合规则");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only back is handled here; next has its own listener.
		switch (v.getId()) {
		case R.id.back_malls:// 返回
			finish();
			break;
		}
	}

}
