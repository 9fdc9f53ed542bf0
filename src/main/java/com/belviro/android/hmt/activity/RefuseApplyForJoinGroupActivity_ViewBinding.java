/*
 * Connects RefuseApplyForJoinGroupActivity's view fields to the inflated layout by looking up each
 * id in a source view and casting it to the field's type. unbind reverses this by setting the same
 * fields to null.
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

public class RefuseApplyForJoinGroupActivity_ViewBinding implements Unbinder {
  private RefuseApplyForJoinGroupActivity target;

  public RefuseApplyForJoinGroupActivity_ViewBinding(
      RefuseApplyForJoinGroupActivity target) {
    // Uses the window's decor view as the source, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RefuseApplyForJoinGroupActivity_ViewBinding(
      RefuseApplyForJoinGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has a
    // different view type.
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
    RefuseApplyForJoinGroupActivity target = this.target;
    // A binder can only be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity before clearing its fields.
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
