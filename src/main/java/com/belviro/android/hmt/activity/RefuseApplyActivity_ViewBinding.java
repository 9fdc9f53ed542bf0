/*
 * Binds RefuseApplyActivity's seven views by resource id into its fields, searching from the
 * window's decor view when no root is given. No listeners are attached here because the activity
 * sets its own in initview. unbind nulls those fields and may run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RefuseApplyActivity_ViewBinding implements Unbinder {
  private RefuseApplyActivity target;

  public RefuseApplyActivity_ViewBinding(RefuseApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefuseApplyActivity_ViewBinding(RefuseApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field in the message.
    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    RefuseApplyActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIvLeft = null;
    target.tvBack = null;
    target.lyBack = null;
    target.tvComplete = null;
    target.topTv = null;
    target.edittext = null;
    target.tvNumber = null;
  }
}
