/*
 * Connects ApplyJoinGroupActivity's @BindView fields to its layout. A constructor looks up each
 * view id under a root view and assigns it to the matching field, and unbind later sets those
 * fields back to null. ButterKnife.bind finds this class by the "_ViewBinding" name suffix.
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

public class ApplyJoinGroupActivity_ViewBinding implements Unbinder {
  private ApplyJoinGroupActivity target;

  public ApplyJoinGroupActivity_ViewBinding(ApplyJoinGroupActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyJoinGroupActivity_ViewBinding(ApplyJoinGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or of another type;
    // the quoted string is used in that message.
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
    ApplyJoinGroupActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.topIvLeft = null;
    target.tvBack = null;
    target.lyBack = null;
    target.tvComplete = null;
    target.topTv = null;
    target.edittext = null;
    target.tvNumber = null;
  }
}
