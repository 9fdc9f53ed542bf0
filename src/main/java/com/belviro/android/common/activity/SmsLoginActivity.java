/*
 * Screen for logging in with an SMS code: onCreate inflates the layout, initView looks up the
 * title bar and input widgets, and initListners routes clicks on back, send and login to the
 * single onClick switch. Back closes the screen; send checks the phone number first for emptiness
 * and then against the mobile-number pattern, and only if both pass starts a countdown on the send
 * button.
 */
package com.belviro.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.TimeCountUtil;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout back;
    private TextView adress_name;
    private TextView finish;
    private EditText phone_number;
    private EditText et_code;
    private Button send;
    private Button login;
    private RelativeLayout rl_re_send;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);

        initView();
        // Must run after initView, because the listeners are attached to fields that initView
        // assigns; reversing the order would throw a NullPointerException.
        initListners();
    }


    private void initView() {
        back = (RelativeLayout) findViewById(R.id.back_malls);
        finish = (TextView) findViewById(R.id.adress_finish);
        // The title bar is shared with other screens, so its finish text is hidden here and the
        // title text is replaced.
        finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("短信凭证登录");

        phone_number = (EditText) findViewById(R.id.phone_number);
        et_code = (EditText) findViewById(R.id.et_code);
        send = (Button) findViewById(R.id.send);
        login = (Button) findViewById(R.id.login);


    }

    private void initListners() {
        back.setOnClickListener(this);
        send.setOnClickListener(this);
        login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so a view only reaches a case if initListners
        // registered it and its id matches one of the cases.
        switch (v.getId()){
            case R.id.back_malls:
                finish();
                break;

            case R.id.send:
                String phoneNumber = phone_number.getText().toString();
                // Checked before the regex so an empty field gets its own message; either failed
                // check returns without starting the timer.
                if (phoneNumber.isEmpty()){
                    ToastTools.show(this,"手机号码不能为空...");
                    return;
                }
                if (!RegexValidateUtil.checkMobileNumber(phoneNumber)){
                    ToastTools.show(this,"请输入有效的手机号码");
                    return;
                }
                // Counts down 120000 ms in 1000 ms ticks, which is 120 ticks, with the send button
                // passed in; a new timer object is created on every tap that passes both checks.
                TimeCountUtil timeCountUtil = new TimeCountUtil(this,120000L, 1000L, send);
                timeCountUtil.start();//开始计时

                break;




        }
    }
}
