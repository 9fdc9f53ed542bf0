/*
 * Offers a choice between two options in a dialog. Clicks on the first two text views are
 * forwarded to a TypeLisner, and the third closes the dialog itself. The listener is set after
 * construction. Neither listener path dismisses the dialog here, so the caller decides whether to
 * close it.
 */
package com.belviro.android.news.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;

public class TypeDialog extends Dialog {


    @BindView(R.id.tv_alpay_type)
    TextView tvAlpayType;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.tv_dismis_type)
    TextView tvDismisType;

    private TypeLisner typeLisner;

    public void setTypeLisner(TypeLisner typeLisner) {
        this.typeLisner = typeLisner;
    }

    public TypeDialog(Context context) {

        super(context, R.style.dialog_oa);
        setContentView(R.layout.layout_type);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_alpay_type, R.id.tv_bank_type, R.id.tv_dismis_type})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. A listener must be set before either of the first
        // two options is tapped, but the dismiss option works without one.
        switch (view.getId()) {
            case R.id.tv_alpay_type:
                typeLisner.Alpay();
                break;
            case R.id.tv_bank_type:
                typeLisner.Bank();
                break;
            case R.id.tv_dismis_type:
                dismiss();
                break;
        }
    }

    public interface TypeLisner {
        void Alpay();

        void Bank();
    }

}
