/*
 * ButterKnife binding for BuyCloudActivity. The constructor looks up each required view by ID in
 * the source view, casts it to the field's type and assigns it to the activity. The tip icon also
 * gets a click listener that calls onViewClicked. unbind clears every field and that listener, and
 * can only run once per binding.
 */
package com.belviro.android.chci.openchci;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BuyCloudActivity_ViewBinding implements Unbinder {
    private BuyCloudActivity target;

    private View ivBuyTipView;

    public BuyCloudActivity_ViewBinding(BuyCloudActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public BuyCloudActivity_ViewBinding(final BuyCloudActivity target, View source) {
        this.target = target;

        target.backOpenChci = Utils.findRequiredViewAsType(source, R.id.back_open_chci, "field 'backOpenChci'", ImageView.class);
        target.twenty = Utils.findRequiredViewAsType(source, R.id.twenty, "field 'twenty'", RadioButton.class);
        target.fifty = Utils.findRequiredViewAsType(source, R.id.fifty, "field 'fifty'", RadioButton.class);
        target.oneHundred = Utils.findRequiredViewAsType(source, R.id.one_hundred, "field 'oneHundred'", RadioButton.class);
        target.cloudRg = Utils.findRequiredViewAsType(source, R.id.cloud_rg, "field 'cloudRg'", RadioGroup.class);
        target.cloudEt = Utils.findRequiredViewAsType(source, R.id.cloud_et, "field 'cloudEt'", EditText.class);
        target.cloudTv = Utils.findRequiredViewAsType(source, R.id.cloud_tv, "field 'cloudTv'", TextView.class);
        target.buyCloud = Utils.findRequiredViewAsType(source, R.id.buy_cloud, "field 'buyCloud'", TextView.class);
        // The description names both the field and the method, so an error for a missing view
        // shows what depends on it.
        View view = Utils.findRequiredView(source, R.id.iv_buy_tip, "field 'ivBuyTip' and method 'onViewClicked'");
        target.ivBuyTip = Utils.castView(view, R.id.iv_buy_tip, "field 'ivBuyTip'", ImageView.class);
        ivBuyTipView = view;
        // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        BuyCloudActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backOpenChci = null;
        target.twenty = null;
        target.fifty = null;
        target.oneHundred = null;
        target.cloudRg = null;
        target.cloudEt = null;
        target.cloudTv = null;
        target.buyCloud = null;
        target.ivBuyTip = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it alive.
        ivBuyTipView.setOnClickListener(null);
        ivBuyTipView = null;
    }
}
