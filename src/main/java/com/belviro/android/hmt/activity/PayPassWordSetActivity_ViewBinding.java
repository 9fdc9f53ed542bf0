/*
 * Binds the activity's view fields to views found by ID under a root view and routes clicks on the
 * set-password button and the forgot-password row to the activity's onClick. unbind reverses this
 * by nulling the fields and detaching both listeners.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.view.PayPwdEditText;

public class PayPassWordSetActivity_ViewBinding implements Unbinder {
    private PayPassWordSetActivity target;

    private View btnSetPassView;
    private View llPassForgetView;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public PayPassWordSetActivity_ViewBinding(PayPassWordSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayPassWordSetActivity_ViewBinding(final PayPassWordSetActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the ID is missing, using the description string in the
        // message.
        target.ppePwd = Utils.findRequiredViewAsType(source, R.id.ppe_pwd, "field 'ppePwd'", PayPwdEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_set_pass, "field 'btnSetPass' and method 'onClick'");
        target.btnSetPass = Utils.castView(view, R.id.btn_set_pass, "field 'btnSetPass'", Button.class);
        // Kept so unbind can remove the listener later.
        btnSetPassView = view;
        // DebouncingOnClickListener drops repeat taps in quick succession before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_titleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.tvPayPassHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_pass_hint, "field 'tvPayPassHint'", TextView.class);
        target.lrNoBindView = Utils.findRequiredViewAsType(source, R.id.lr_no_bind, "field 'lrNoBindView'", RelativeLayout.class);
        target.tvHintPass = Utils.findRequiredViewAsType(source, R.id.tv_hint_pass, "field 'tvHintPass'", TextView.class);
        target.llPassNotSame = Utils.findRequiredViewAsType(source, R.id.ll_pass_not_same, "field 'llPassNotSame'", LinearLayout.class);
        target.lrSetPass = Utils.findRequiredViewAsType(source, R.id.lr_set_pass, "field 'lrSetPass'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_pass_forget, "field 'llPassForget' and method 'onClick'");
        target.llPassForget = Utils.castView(view, R.id.ll_pass_forget, "field 'llPassForget'", LinearLayout.class);
        llPassForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayPassWordSetActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ppePwd = null;
        target.btnSetPass = null;
        target.myTitleBar = null;
        target.tvPayPassHint = null;
        target.lrNoBindView = null;
        target.tvHintPass = null;
        target.llPassNotSame = null;
        target.lrSetPass = null;
        target.llPassForget = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        btnSetPassView.setOnClickListener(null);
        btnSetPassView = null;
        llPassForgetView.setOnClickListener(null);
        llPassForgetView = null;
    }
}
