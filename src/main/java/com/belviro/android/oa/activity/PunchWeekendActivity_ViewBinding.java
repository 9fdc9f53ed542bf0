/*
 * Binds PunchWeekendActivity's single title-bar field to the view with the myTitleBar id and nulls
 * it again in unbind. A missing or mistyped view throws during construction, and a repeated unbind
 * throws IllegalStateException.
 */
package com.belviro.android.oa.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class PunchWeekendActivity_ViewBinding implements Unbinder {
  private PunchWeekendActivity target;

  public PunchWeekendActivity_ViewBinding(PunchWeekendActivity target) {
    // The source is the window decor view, so it can be used only after the content is set.
    this(target, target.getWindow().getDecorView());
  }

  public PunchWeekendActivity_ViewBinding(PunchWeekendActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
  }

  @Override
  public void unbind() {
    PunchWeekendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
  }
}
