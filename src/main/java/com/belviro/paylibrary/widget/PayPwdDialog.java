/*
 * Shows a payment-password dialog that the user cannot dismiss; it reads the password through an
 * HmPayPwdEditText and reports it to an HmPassWordListener. initViews styles the field and
 * registers a finish listener that passes the completed text to paySuccess and then clears the
 * field for another try. Back clears the entry before calling disMiss, so the dialog starts empty
 * the next time it is shown. showDialog sets the keyboard to stay visible and the window to
 * resize, then shows the dialog.
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.paylibrary.R;

public class PayPwdDialog extends Dialog implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView forgetButton;
    private HmPassWordListener passListener;
    private HmPayPwdEditText payEditText;

    public PayPwdDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hm_iv_back) {
            // The entry is cleared first, so partly typed input does not carry over into the next
            // showing of this same instance.
            payEditText.clearText();
            passListener.disMiss();
        } else if (id == R.id.hm_tv_forget_pass) {
            passListener.forgetPass();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_pass_hm_layout);
        initViews();
    }

    public void setPassListener(HmPassWordListener passListener) {
        this.passListener = passListener;
    }

    public void showDialog() {
        // This is set before show() so that the soft-input mode applies when the window first
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        show();
    }

    private void initViews() {
        backButton = findViewById(R.id.hm_iv_back);
        titleText = findViewById(R.id.hm_tv_title);
        forgetButton = findViewById(R.id.hm_tv_forget_pass);
        payEditText = findViewById(R.id.hm_et_pass);

        backButton.setImageResource(R.mipmap.hm_pay_back);
        titleText.setText("输入支付密码");
        payEditText.initStyle(R.drawable.hm_edit_num_bg, 6, 0.33f, R.color.hm_999999, R.color.hm_999999, 20);

        backButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        payEditText.setOnTextFinishListener(new HmPayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // paySuccess receives the full entry before clearText runs, so the listener gets
                // the text and the field is then reset for another attempt.
                passListener.paySuccess(str);
                payEditText.clearText();
            }
        });
    }
}
