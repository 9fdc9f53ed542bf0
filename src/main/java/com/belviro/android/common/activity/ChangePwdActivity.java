/*
 * Screen for changing the password. The three fields are validated when they lose focus and again,
 * in order, when commit is pressed, and the change is posted only if every check passes. Each
 * check shows or hides its own prompt text. The server reply comes back through onReceiveMsg with
 * request type 0, which shows a toast on success and otherwise reports a wrong old password. The
 * old-password row is hidden when the stored user has no password, and commit then skips that
 * check.
 */
package com.belviro.android.common.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.ClearEditText;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class ChangePwdActivity extends BaseActivity implements View.OnFocusChangeListener {

    private ClearEditText edOldPwd;
    private ClearEditText edNewPwd;
    private ClearEditText edConfirmPwd;
    private Button btCommit;
    private TextView tvOldPrompt;
    private TextView tvNewPrompt;
    private TextView tvConfirmPrompt;
    private RelativeLayout rlBack;
    private CheckBox cbShowPwd;
    private LinearLayout lyOldPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        edOldPwd = (ClearEditText) findViewById(R.id.ed_old_pwd);
        edNewPwd = (ClearEditText) findViewById(R.id.ed_new_pwd);
        edConfirmPwd = (ClearEditText) findViewById(R.id.ed_confirm_pwd);
        tvOldPrompt = (TextView) findViewById(R.id.tv_old_prompt);
        tvNewPrompt = (TextView) findViewById(R.id.tv_new_prompt);
        tvConfirmPrompt = (TextView) findViewById(R.id.tv_confirm_prompt);
        btCommit = (Button) findViewById(R.id.bt_commit);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        cbShowPwd = (CheckBox) findViewById(R.id.cb_show_pwd);
        lyOldPwd = (LinearLayout) findViewById(R.id.ly_old_pwd);

        edOldPwd.setOnFocusChangeListener(this);
        edConfirmPwd.setOnFocusChangeListener(this);
        edNewPwd.setOnFocusChangeListener(this);
        btCommit.setOnClickListener(this);
        rlBack.setOnClickListener(this);

        // Switches all three fields together between visible and masked password input.
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    edConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // With no stored password the user sets one without entering the old one, and commitData
        // then omits oldPassword because the hidden field is empty.
        if (TextUtils.isEmpty(NewApplication.instance.getHmtUser().getPassword())) {
            lyOldPwd.setVisibility(View.GONE);
        }
    }

    private boolean isPwdRight(String newPwd) {
        //密码长度为 6到20个字符, 不能全为数字、全为字母或全为特殊符号
        String regx = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![!#@$%^&_*.]+$)[\\da-zA-Z!#@$%^&_*.]{6,20}$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(newPwd);
        return matcher.matches();
    }

    private boolean checkOldPwd() {
        String oldPwd = edOldPwd.getText().toString();
        // This only checks that the field is non-empty, and the server decides whether the old
        // password is correct.
        boolean isRight = !TextUtils.isEmpty(oldPwd);
        if (isRight) {
            tvOldPrompt.setVisibility(View.GONE);
        } else {
            tvOldPrompt.setVisibility(View.VISIBLE);
            tvOldPrompt.setText("密码不能为空");
        }
        return isRight;
    }

    private boolean checkNewPwd() {
        String newPwd = edNewPwd.getText().toString();
        boolean isRight = isPwdRight(newPwd);
        if (isRight) {
            tvNewPrompt.setVisibility(View.GONE);
        } else {
            tvNewPrompt.setVisibility(View.VISIBLE);
            // Empty input fails the regex too, so this branch picks the more specific message.
            if (TextUtils.isEmpty(newPwd)) {
                tvNewPrompt.setText("密码不能为空");
            } else {
                tvNewPrompt.setText("密码不符合规则");
            }
        }
        return isRight;
    }

    private boolean checkConfirPwd() {
        String confrimPwd = edConfirmPwd.getText().toString();
        String newPwd = edNewPwd.getText().toString();
        // The text is compared exactly, so an empty confirmation matches an empty new password,
        // and commit relies on checkNewPwd running first to rule that out.
        boolean isRight = confrimPwd.equals(newPwd);
        if (isRight) {
            tvConfirmPrompt.setVisibility(View.GONE);
        } else {
            tvConfirmPrompt.setVisibility(View.VISIBLE);
            tvConfirmPrompt.setText("两次输入不一样，请重新输入");
        }
        return isRight;
    }

    private void commitData() {
        String url = MyApplication.LOGIN_HOST + "/changePasswordMoblieAction.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        // oldPassword is sent only when it was typed, while newPassword is added on every call.
        if (!TextUtils.isEmpty(edOldPwd.getText().toString())) {
            requestParams.addBodyParameter("oldPassword", edOldPwd.getText().toString());
        }
        requestParams.addBodyParameter("newPassword", edNewPwd.getText().toString());
        // Request type 0 is the value onReceiveMsg checks to recognise this reply.
        PostEntity postEntity = new PostEntity(this, 0, MallBaseData.class,
                requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        Log.i("commitData", "commitData");
    }

    private void commit() {
        // The old password is checked only while its row is shown. The checks stop at the first
        // failure, so the later prompts keep whatever they last showed.
        if (lyOldPwd.getVisibility() == View.VISIBLE) {
            if (!checkOldPwd()) {
                return;
            }
        }
        if (!checkNewPwd()) {
            return;
        }
        if (!checkConfirPwd()) {
            return;
        }
        commitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                commit();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when a field loses focus, and the instanceof test keeps non-text
        // views out of the switch.
        if (hasFocus) {
            return;
        }
        if (!(v instanceof EditText)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ed_new_pwd:
                checkNewPwd();
                break;
            case R.id.ed_confirm_pwd:
                checkConfirPwd();
                break;
            case R.id.ed_old_pwd:
                checkOldPwd();
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object returnEntity, int type) {
        if (type == 0) {//改密结果
            MallBaseData data = (MallBaseData) returnEntity;
            // State 0 means success, and the activity stays open. Any other state is reported
            // under the old-password field.
            if (data.getState() == 0) {
                ToastTools.show(this, "修改密码成功");
            } else {
                tvOldPrompt.setVisibility(View.VISIBLE);
                tvOldPrompt.setText("旧密码输入错误，请重试");
            }
        }
    }
}
