/*
 * Shows a verification-message dialog that the user cannot dismiss and passes its three button
 * taps to an HmCheckMessageListener set by the caller. The layout is inflated and the views are
 * looked up only in onCreate, so the public view fields and showPhone can be used only once the
 * dialog has been created. The confirm tap is checked first: an empty or whitespace-only entry
 * shows an error toast and does not reach the listener.
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.uitl.ToastUtil;

public class CheckMessageDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView phoneText;
    private TextView noButton;
    public EditText messageEdit;
    public TextView sendButton;
    public TextView confirmButton;
    public TextView titleText;
    public TextView nameText;
    /**
     * Set this through setCheckListener before any button can be tapped, because onClick calls it
     * directly for each button it handles.
     */
    private HmCheckMessageListener checkListener;

    public CheckMessageDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
        // Touches outside the window and the back key do not close the dialog, so closing it is
        // left to code the listener runs.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
    }

    public void setCheckListener(HmCheckMessageListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hm_check_send) {
            checkListener.sendCheck();
        } else if (id == R.id.hm_tv_no_verification) {
            checkListener.noCheck();
        } else if (id == R.id.hm_tv_verification) {
            // The text is trimmed, so an entry of only spaces counts as empty, shows the toast and
            // returns before check() runs.
            if (messageEdit.getText().toString().trim().length() == 0) {
                ToastUtil.showErrorToast(context,context.getString(R.string.hm_et_nomessage));
                return;
            }
            checkListener.check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_check_message_layout);
        initViews();
    }

    private void initViews() {
        phoneText = findViewById(R.id.hm_check_phone);
        sendButton = findViewById(R.id.hm_check_send);
        messageEdit = findViewById(R.id.hm_check_message);
        noButton = findViewById(R.id.hm_tv_no_verification);
        confirmButton = findViewById(R.id.hm_tv_verification);
        titleText = findViewById(R.id.hm_check_title);
        nameText = findViewById(R.id.hm_check_name);

        sendButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void showPhone(String phone){
        // show() runs first because on first display it triggers onCreate, which assigns
        // phoneText.
        show();
        phoneText.setText(phone);
    }
}
