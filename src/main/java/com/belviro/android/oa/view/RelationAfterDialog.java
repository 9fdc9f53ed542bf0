/*
 * A notice dialog in the dialog_oa style that shows dialog_relation_after and closes when tv_konw
 * is tapped, through a ButterKnife click binding.
 */
package com.belviro.android.oa.view;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class RelationAfterDialog extends Dialog {
    public RelationAfterDialog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_relation_after);
        // The binding must come after setContentView, so tv_konw exists when it is looked up.
        ButterKnife.bind(this);
    }

    //取消
    @OnClick(R.id.tv_konw)
    public void onViewClicked() {
        dismiss();
    }
}
