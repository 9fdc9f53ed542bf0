/*
 * Copies the three views of HmCashWebActivity from the layout into its fields when
 * ButterKnife.bind runs, and nulls them again on unbind.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmCashWebActivity_ViewBinding implements Unbinder {
    private HmCashWebActivity target;

    public HmCashWebActivity_ViewBinding(HmCashWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name only goes into that error message.
        target.hmIvBack = Utils.findRequiredViewAsType(source, R.id.hm_iv_back, "field 'hmIvBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.cashWeb = Utils.findRequiredViewAsType(source, R.id.cash_web, "field 'cashWeb'", WebView.class);
    }

    @Override
    public void unbind() {
        HmCashWebActivity target = this.target;
        // Unbinding works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hmIvBack = null;
        target.tvTitle = null;
        target.cashWeb = null;
    }
}
