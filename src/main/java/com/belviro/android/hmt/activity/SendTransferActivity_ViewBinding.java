/*
 * Connects SendTransferActivity's bound view fields to views found by id under a root view. It
 * also sends clicks on the transfer button and on the two delete icons to the activity's single
 * onClick method, which tells the three apart by view id. Each clickable view is kept in its own
 * field so that unbind can remove its listener. unbind nulls every bound field and detaches those
 * listeners. It works once only; a second call throws because the target reference is already
 * cleared.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class SendTransferActivity_ViewBinding implements Unbinder {
    private SendTransferActivity target;

    private View btnTransferView;
    private View ivMoneyDeleteView;
    private View ivMarkDeleteView;

    public SendTransferActivity_ViewBinding(SendTransferActivity target) {
        // The decor view is the lookup root, so setContentView must have run before binding or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SendTransferActivity_ViewBinding(final SendTransferActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MyTitleBar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'tvTransferHint'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        target.etMarks = Utils.findRequiredViewAsType(source, R.id.et_marks, "field 'etMarks'", EditText.class);

        // One lookup serves as both the btnTransfer field and the click source. The raw view is
        // kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'btnTransfer' and method 'onClick'");
        target.btnTransfer = Utils.castView(view, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
        btnTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_money_delete, "field 'ivMoneyDelete' and method 'onClick'");
        target.ivMoneyDelete = Utils.castView(view, R.id.iv_money_delete, "field 'ivMoneyDelete'", ImageView.class);
        ivMoneyDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_mark_delete, "field 'ivMarkDelete' and method 'onClick'");
        target.ivMarkDelete = Utils.castView(view, R.id.iv_mark_delete, "field 'ivMarkDelete'", ImageView.class);
        ivMarkDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendTransferActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of acting on views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivHead = null;
        target.tvUsername = null;
        target.tvTransferHint = null;
        target.tvRmb = null;
        target.etCount = null;
        target.etMarks = null;
        target.btnTransfer = null;
        target.ivMoneyDelete = null;
        target.ivMarkDelete = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers after unbinding.
        btnTransferView.setOnClickListener(null);
        btnTransferView = null;
        ivMoneyDeleteView.setOnClickListener(null);
        ivMoneyDeleteView = null;
        ivMarkDeleteView.setOnClickListener(null);
        ivMarkDeleteView = null;
    }
}
