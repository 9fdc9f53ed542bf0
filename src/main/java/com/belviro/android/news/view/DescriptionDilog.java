/*
 * Plain dialog in the dialog_oa style whose single button, tv_confirm, dismisses it through the
 * @OnClick binding that ButterKnife.bind sets up in the constructor.
 */
package com.belviro.android.news.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class DescriptionDilog extends Dialog {

    @BindView(R.id.tv_description)
    TextView tvDescription;

    public DescriptionDilog(Context context) {
        super(context, R.style.dialog_oa);
        setContentView(R.layout.dialog_description_layout);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        dismiss();
    }
}
