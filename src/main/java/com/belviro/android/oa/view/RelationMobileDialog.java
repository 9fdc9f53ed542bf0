/*
 * A confirmation dialog in the dialog_oa style that shows dialog_relation_mobile. Cancel closes
 * it, and confirm hands control to the RelationListener given at construction.
 */
package com.belviro.android.oa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.oa.listener.RelationListener;

public class RelationMobileDialog extends Dialog {
    private RelationListener relationListener;

    public RelationMobileDialog(Context context, RelationListener relationListener) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_relation_mobile);
        ButterKnife.bind(this);
        this.relationListener = relationListener;
    }

    //取消  确定
    @OnClick({R.id.cancel_phone, R.id.sure_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_phone:
                dismiss();
                break;
            case R.id.sure_phone:
                // Confirm does not dismiss the dialog; the listener has to close it if it should
                // go away.
                relationListener.relationPhone();
                break;
        }
    }
}
