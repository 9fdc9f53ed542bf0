/*
 * A guide dialog showing one image; tapping the image dismisses it. Dismissal by any route sets
 * operationFirst on the given UserHomeFirst and writes that record through the xUtils DbManager.
 */
package com.belviro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.news.entity.UserHomeFirst;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class OperationFirstDialog extends Dialog {

    @BindView(R.id.dialog_iv_guide)
    ImageView dialogIvGuide;

    private DbManager dbManager;

    public OperationFirstDialog(Context context, UserHomeFirst userHomeFirst) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_operation_first_layout);
        dbManager = Dbutils.getInstance().getDM();
        // Binding must follow setContentView so that dialog_iv_guide can be found.
        ButterKnife.bind(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    userHomeFirst.setOperationFirst(true);
                    dbManager.update(userHomeFirst);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.dialog_iv_guide)
    public void onViewClicked() {
        dismiss();
    }
}
