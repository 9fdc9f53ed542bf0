/*
 * Shows a styled dialog with a tips text and one tv_konw view; ButterKnife.bind wires that view's
 * click to onViewClicked, which dismisses the dialog.
 */
package com.belviro.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class MsgTipsDialog extends Dialog {

    public MsgTipsDialog(Context context, String tips) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_tips);
        TextView tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        // Bind only after setContentView, because the binding looks up tv_konw in the window's
        // views and needs the layout to be in place.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_konw)
    public void onViewClicked() {
        this.dismiss();
    }
}
