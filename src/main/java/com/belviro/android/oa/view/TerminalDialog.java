/*
 * A confirmation dialog in the dialog_oa style built on dialog_terminal. Its title, three content
 * lines and confirm button are exposed as public fields, so callers can set the text before
 * showing it. Clicks are bound by ButterKnife: tv_dismis closes the dialog, and tv_terminal calls
 * TerLis on the listener from setTerminalLisner.
 */
package com.belviro.android.oa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class TerminalDialog extends Dialog {

    private TerminalLisner terminalLisner;
    public  TextView tvDialogTitle;
    public  TextView tvDialogContent1;
    public  TextView tvDialogContent2;
    public  TextView tvDialogContent3;
    public  TextView tvTerminal;

    public void setTerminalLisner(TerminalLisner terminalLisner) {
        this.terminalLisner = terminalLisner;
    }

    public TerminalDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_terminal);
        // Bound after setContentView so the click targets exist; the field lookups below rely on
        // the same layout.
        ButterKnife.bind(this);
        tvDialogTitle = (TextView)findViewById(R.id.tv_dialog_title);
        tvDialogContent1 = (TextView)findViewById(R.id.tv_dialog_content1);
        tvDialogContent2 = (TextView)findViewById(R.id.tv_dialog_content2);
        tvDialogContent3 = (TextView)findViewById(R.id.tv_dialog_content3);
        tvTerminal = (TextView)findViewById(R.id.tv_terminal);
    }
    //取消 确定
    @OnClick({R.id.tv_dismis, R.id.tv_terminal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dismis:
                dismiss();
                break;
            case R.id.tv_terminal:
                // Called with no null check, so setTerminalLisner must run before confirm can be
                // tapped; confirm also leaves the dialog open.
                terminalLisner.TerLis();
                break;
        }
    }

    //提供外界回调接口，使其在使用dialog时可以操作确定按钮事件；
    public interface TerminalLisner {
        void TerLis();
    }
}
