/*
 * A two-button dialog in the dialog_oa style: the left button only closes it, and the right one
 * forwards to a listener set by the caller. ButterKnife.bind runs before the click wiring so both
 * TextView fields are filled. Each click then passes through RxViewUtils.aviodDoubleClick.
 */
package com.belviro.android.news.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class AdbTerminalDialog extends Dialog {


    @BindView(R.id.terminal_left)
    TextView terminalLeft;
    @BindView(R.id.terminal_right)
    TextView terminalRight;
    /**
     * Callers must set this before the right button can be tapped, because that click calls it
     * directly.
     */
    public TerminalsLisner terminalsLisner;

    public void setTerminalsLisner(TerminalsLisner terminalsLisner) {
        this.terminalsLisner = terminalsLisner;
    }

    public AdbTerminalDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.diaog_alert_terminal_layout);
        ButterKnife.bind(this);
        RxViewUtils.aviodDoubleClick(terminalLeft, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxViewUtils.aviodDoubleClick(terminalRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // This handler does not dismiss the dialog; it only notifies the listener.
                terminalsLisner.terminalRights();
            }
        });
    }

    public interface TerminalsLisner {
        void terminalRights();
    }
}
