/*
 * Butter Knife binding for NewMycodeActivity: the constructor looks up each @BindView id under a
 * root view and assigns it to the matching activity field, and unbind nulls those fields again.
 * The one-argument constructor uses the window's decor view as that root.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class NewMycodeActivity_ViewBinding implements Unbinder {
  private NewMycodeActivity target;

  /**
   * Uses the decor view as the search root, so the content view must already be set or every
   * required lookup fails.
   */
  @UiThread
  public NewMycodeActivity_ViewBinding(NewMycodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMycodeActivity_ViewBinding(NewMycodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // "field '...'" text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // topLine is declared as a plain View, so it is looked up without a type check.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.ivHmCode = Utils.findRequiredViewAsType(source, R.id.iv_hm_code, "field 'ivHmCode'", ImageView.class);
    target.tvHm = Utils.findRequiredViewAsType(source, R.id.tv_hm, "field 'tvHm'", TextView.class);
    target.hmCode = Utils.findRequiredViewAsType(source, R.id.hm_code, "field 'hmCode'", LinearLayout.class);
    target.ivFirstPay = Utils.findRequiredViewAsType(source, R.id.iv_first_pay, "field 'ivFirstPay'", ImageView.class);
    target.ivAliCode = Utils.findRequiredViewAsType(source, R.id.iv_ali_code, "field 'ivAliCode'", ImageView.class);
    target.ali = Utils.findRequiredViewAsType(source, R.id.ali, "field 'ali'", LinearLayout.class);
    target.ivWxCode = Utils.findRequiredViewAsType(source, R.id.iv_wx_code, "field 'ivWxCode'", ImageView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", LinearLayout.class);
    target.moreCode = Utils.findRequiredViewAsType(source, R.id.more_code, "field 'moreCode'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMycodeActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped first, so the binding holds no reference to the activity even while the
    // fields are being nulled.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.topLine = null;
    target.ivHmCode = null;
    target.tvHm = null;
    target.hmCode = null;
    target.ivFirstPay = null;
    target.ivAliCode = null;
    target.ali = null;
    target.ivWxCode = null;
    target.wx = null;
    target.moreCode = null;
  }
}
