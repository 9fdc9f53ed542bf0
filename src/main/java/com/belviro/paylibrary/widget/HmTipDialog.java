/*
 * Two-button prompt whose title and button labels come from a numeric type chosen with setType.
 * onCreate inflates the layout and wires both buttons to the optional HmAlertDialogListener, and
 * neither button dismisses the dialog. The root layout starts disabled, and tapping it dismisses
 * the dialog only after setLayoutEnabled(true). setType writes into views that onCreate finds, so
 * it must run after the dialog has been created, for example after show().
 */
package com.belviro.paylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviro.paylibrary.R;

public class HmTipDialog extends Dialog {

    private Context context;

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private HmAlertDialogListener listener;
    private LinearLayout rootLayout;
    /**
     * The last value passed to setType, kept even when it matches no case.
     */
    private int type;

    public HmTipDialog(Context context) {
        super(context, R.style.hm_alert_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_diaog_alert_hm_layout);

        rootLayout = (LinearLayout) findViewById(R.id.mLi);
        // A disabled view does not deliver clicks, so the root tap handler below does nothing
        // until setLayoutEnabled(true).
        rootLayout.setEnabled(false);
        titleView = (TextView) findViewById(R.id.hm_dialog_title);
        leftButton = (TextView) findViewById(R.id.hm_dialog_left);
        rightButton = (TextView) findViewById(R.id.hm_dialog_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap does nothing, and neither button dismisses the dialog.
                if (listener!=null) listener.alertDialogleft();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null) listener.alertDialogRight();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the root again before dismissing, so a dialog shown again ignores root
                // taps until it is re-enabled.
                setLayoutEnabled(false);
                dismiss();
            }
        });

    }

    public void setListener(HmAlertDialogListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // A type outside 1 to 11 matches no case and leaves the labels from the layout or from an
        // earlier call.
        switch (type){
            // Type 1 asks whether to quit, with quit on the left and continue paying on the right.
            case 1:
                // Types 1 to 4, 10 and 11 set only literal text, while the other types take some
                // or all of their text from resources.
                titleView.setText("您确定要退出吗？");
                leftButton.setText("退出");
                rightButton.setText("继续支付");
                break;
            case 2:
                titleView.setText("为了你的账户安全，请先绑定\n手机号");
                leftButton.setText("取消");
                rightButton.setText("去绑定");
                break;
            case 3:
                titleView.setText("您的支付密码还未设置，请先\n设置支付密码");
                leftButton.setText("取消");
                rightButton.setText("去设置");
                break;
            case 4:
                titleView.setText("该卡需验证后使用");
                leftButton.setText("取消");
                rightButton.setText("去验证");
                break;
            case 5:
                titleView.setText(context.getResources().getString(R.string.hm_pass_error));
                leftButton.setText(context.getResources().getString(R.string.hm_retry));
                rightButton.setText(context.getResources().getString(R.string.hm_forget_password));
                break;
            case 6:
                titleView.setText("您确定要删除该银行卡吗");
                leftButton.setText(context.getResources().getString(R.string.hm_cancel));
                rightButton.setText("确定");
                break;
            // Types 7, 8 and 9 also recolour the buttons. Other types set text only, so colours
            // set by an earlier call on the same dialog remain.
            case 7:
                titleView.setText(context.getResources().getString(R.string.hm_pass_error_retry));
                leftButton.setText(context.getResources().getString(R.string.hm_retry));
                leftButton.setTextColor(context.getResources().getColor(R.color.hm_508cee));
                rightButton.setText(context.getResources().getString(R.string.hm_contact_customer));
                rightButton.setTextColor(context.getResources().getColor(R.color.hm_508cee));
                break;
            case 8:
                titleView.setText(context.getResources().getString(R.string.hm_pass_more));
                leftButton.setText(context.getResources().getString(R.string.hm_retry));
                leftButton.setTextColor(context.getResources().getColor(R.color.hm_508cee));
                rightButton.setText(context.getResources().getString(R.string.hm_contact_customer));
                rightButton.setTextColor(context.getResources().getColor(R.color.hm_508cee));
                break;
            case 9:
                titleView.setText(context.getResources().getString(R.string.hm_cash_dilog_title));
                leftButton.setText(context.getResources().getString(R.string.hm_cancel));
                leftButton.setTextColor(context.getResources().getColor(R.color.hm_666666));
                rightButton.setText(context.getResources().getString(R.string.hm_cash_dilog_right));
                rightButton.setTextColor(context.getResources().getColor(R.color.hm_508cee));
                break;
            case 10:
                titleView.setText("积分不足，去充值");
                leftButton.setText(context.getResources().getString(R.string.hm_cancel));
                rightButton.setText("去充值");
                break;
            // Type 11 offers adding a new card on the left and rebinding the phone number on the
            // right.
            case 11:
                titleView.setText("该银行卡预留手机号与注册手机号不一致");
                leftButton.setText("添加新卡");
                rightButton.setText("换绑手机号");
                break;
        }
    }

    /**
     * Toggles whether tapping the root layout dismisses the dialog; rootLayout is null until
     * onCreate runs.
     */
    public void setLayoutEnabled(boolean enabled){
        rootLayout.setEnabled(enabled);
    }


}
