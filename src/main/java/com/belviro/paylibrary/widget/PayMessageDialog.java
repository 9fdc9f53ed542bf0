/*
 * Shows an SMS-code dialog that the user cannot dismiss and sends the back, no, send and confirm
 * taps to an HmPayMessageListener, chosen by view id. onCreate binds the views, sets the back icon
 * and title, and adds a watcher that switches the confirm button between its selected and
 * unselected backgrounds as the entry gains or loses text. Confirm does not check the input, so
 * confrimMessage gets the tap even when the field is empty. showPhone shows the dialog before
 * writing the phone number, so the views exist when the text is set.
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviro.paylibrary.R;

public class PayMessageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView backButton;
    private TextView titleText;
    private TextView phoneText;
    private TextView noButton;
    public EditText messageEdit;
    public TextView sendButton;
    private TextView confirmButton;
    /**
     * Set this via setMessageListener before the dialog is shown, because every handled click
     * calls it with no null check.
     */
    private HmPayMessageListener messageListener;

    public PayMessageDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on ids outside this chain are ignored.
        if (id == R.id.hm_iv_back) {
            messageListener.disMessage();
        } else if (id == R.id.hm_tv_no) {
            messageListener.noMessage();
        } else if (id == R.id.hm_tv_send) {
            messageListener.sendMessage();
        } else if (id == R.id.hm_tv_confirm) {
            messageListener.confrimMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_pay_message_layout);
        initViews();
    }

    public void setMessageListener(HmPayMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    private void initViews() {
        backButton = findViewById(R.id.hm_iv_back);
        titleText = findViewById(R.id.hm_tv_title);
        phoneText = findViewById(R.id.hm_tv_phone);
        noButton = findViewById(R.id.hm_tv_no);
        messageEdit = findViewById(R.id.hm_et_message);
        sendButton = findViewById(R.id.hm_tv_send);
        confirmButton = findViewById(R.id.hm_tv_confirm);

        backButton.setImageResource(R.mipmap.hm_pay_back);
        titleText.setText("输入短信验证码");

        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, so a single space already switches confirm to the
                // selected background. Deleting the last character switches it back to the
                // unselected one.
                if (s.length() > 0) {
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.hm_pay_btn_select));
                } else {
                    confirmButton.setBackground(context.getResources().getDrawable(R.drawable.hm_pay_btn_noselect));
                }
            }
        });

        // Only these four views are wired to onClick; the title and phone text get no listener.
        backButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void showPhone(String phone){
        show();
        phoneText.setText(phone);
    }
}
