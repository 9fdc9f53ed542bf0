/*
 * Binds the rl_daily and rl_weekly views to WriteLogFragment's rlDaily and rlWeekly fields, and
 * clears both on unbind.
 */
package com.belviro.android.oa.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class WriteLogFragment_ViewBinding implements Unbinder {
  private WriteLogFragment target;

  public WriteLogFragment_ViewBinding(WriteLogFragment target, View source) {
    this.target = target;

    target.rlDaily = Utils.findRequiredViewAsType(source, R.id.rl_daily, "field 'rlDaily'", RelativeLayout.class);
    target.rlWeekly = Utils.findRequiredViewAsType(source, R.id.rl_weekly, "field 'rlWeekly'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WriteLogFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDaily = null;
    target.rlWeekly = null;
  }
}
