/*
 * Connects RefuseJoinGroupActivity's eleven view fields to the inflated layout, looking up each id
 * in a source view and casting it to the type the field expects. unbind clears the same eleven
 * fields. The binder's target reference is cleared first, so a binder can only be used to unbind
 * once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RefuseJoinGroupActivity_ViewBinding implements Unbinder {
  private RefuseJoinGroupActivity target;

  public RefuseJoinGroupActivity_ViewBinding(RefuseJoinGroupActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RefuseJoinGroupActivity_ViewBinding(RefuseJoinGroupActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or is not of the requested
    // view type.
    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.datilDataTop = Utils.findRequiredViewAsType(source, R.id.datil_data_top, "field 'datilDataTop'", LinearLayout.class);
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    // The root layout id is bound like any other view.
    target.activityRefuseJoinGroup = Utils.findRequiredViewAsType(source, R.id.activity_refuse_join_group, "field 'activityRefuseJoinGroup'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvDealname = Utils.findRequiredViewAsType(source, R.id.tv_dealname, "field 'tvDealname'", TextView.class);
    target.btnApplyagain = Utils.findRequiredViewAsType(source, R.id.btn_applyagain, "field 'btnApplyagain'", Button.class);
  }

  @Override
  public void unbind() {
    RefuseJoinGroupActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder stops holding the activity before the view fields are nulled.
    this.target = null;

    target.topIvLeft = null;
    target.lyBack = null;
    target.topTv = null;
    target.datilDataTop = null;
    target.ivHeadpic = null;
    target.tvGroupName = null;
    target.tvRefuse = null;
    target.activityRefuseJoinGroup = null;
    target.tvRefuseReason = null;
    target.tvDealname = null;
    target.btnApplyagain = null;
  }
}
