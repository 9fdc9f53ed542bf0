/*
 * Binds SellerCodeActivity's annotated view fields by looking up each id in a root view, and
 * clears them all on unbind. The one-argument constructor uses the window's decor view as the
 * root, so it works only after the content view is set. Each lookup is required, so a missing id
 * fails with the field's name in the message.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SellerCodeActivity_ViewBinding implements Unbinder {
    private SellerCodeActivity target;

    public SellerCodeActivity_ViewBinding(SellerCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SellerCodeActivity_ViewBinding(SellerCodeActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // topLine is a plain View field, so it is looked up without a type check.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.ivHongmengCode = Utils.findRequiredViewAsType(source, R.id.iv_hongmeng_code, "field 'ivHongmengCode'", ImageView.class);
        target.tvHongmeng = Utils.findRequiredViewAsType(source, R.id.tv_hongmeng, "field 'tvHongmeng'", TextView.class);
        target.ivAliCode = Utils.findRequiredViewAsType(source, R.id.iv_ali_code, "field 'ivAliCode'", ImageView.class);
        target.ivAliCodeAdd = Utils.findRequiredViewAsType(source, R.id.iv_ali_code_add, "field 'ivAliCodeAdd'", ImageView.class);
        target.ivAliCodeDelete = Utils.findRequiredViewAsType(source, R.id.iv_ali_code_delete, "field 'ivAliCodeDelete'", ImageView.class);
        target.ivWxCode = Utils.findRequiredViewAsType(source, R.id.iv_wx_code, "field 'ivWxCode'", ImageView.class);
        target.ivWxCodeAdd = Utils.findRequiredViewAsType(source, R.id.iv_wx_code_add, "field 'ivWxCodeAdd'", ImageView.class);
        target.ivWxCodeDelete = Utils.findRequiredViewAsType(source, R.id.iv_wx_code_delete, "field 'ivWxCodeDelete'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        SellerCodeActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.topLine = null;
        target.ivHongmengCode = null;
        target.tvHongmeng = null;
        target.ivAliCode = null;
        target.ivAliCodeAdd = null;
        target.ivAliCodeDelete = null;
        target.ivWxCode = null;
        target.ivWxCodeAdd = null;
        target.ivWxCodeDelete = null;
        target.ivRight = null;
        target.nestedScrollView = null;
    }
}
