/*
 * Modal dialog for entering a phone number and a message code, which reports each button press to
 * an HmBindMessageListener. The listener must be set before any button is tapped, since each
 * handler calls it directly. The buttons never dismiss the dialog themselves, so closing it is
 * left to the listener or the caller.
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.uitl.PhoneUtils;
import com.belviro.paylibrary.uitl.ToastUtil;

public class HmBindDialog extends Dialog {

    private Context context;
    /**
     * These public views are null until onCreate assigns them from the layout.
     */
    public EditText phoneInput;
    public TextView sendButton;
    public EditText codeInput;
    private TextView cancelButton;
    private TextView ensureButton;

    private HmBindMessageListener listener;

    public HmBindDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
        // Neither a back press nor a touch outside closes the dialog, so it stays open until code
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_bind_message_layout);

        phoneInput = (EditText)findViewById(R.id.hm_bind_phone);
        sendButton = (TextView)findViewById(R.id.hm_bind_send);
        codeInput = (EditText)findViewById(R.id.hm_bind_message);
        cancelButton = (TextView)findViewById(R.id.hm_bind_cancle);
        ensureButton = (TextView)findViewById(R.id.hm_bind_ensure);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消回调
                listener.noBind();
            }
        });

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定回调
                if (codeInput.getText().toString().trim().length() == 0){
                    ToastUtil.showErrorToast(context,context.getString(R.string.hm_send_message));
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(phoneInput.getText().toString().trim())){
                    ToastUtil.showErrorToast(context,context.getString(R.string.hm_str_phonenum_error));
                    return;
                }
                listener.binds();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs only a valid phone number and ignores the code field.
                if (!PhoneUtils.isPhoneNumber(phoneInput.getText().toString().trim())){
                    ToastUtil.showErrorToast(context,context.getString(R.string.hm_str_phonenum_error));
                    return;
                }
                listener.sendBind();
            }
        });

    }

    public void setListener(HmBindMessageListener listener) {
        this.listener = listener;
    }
}
