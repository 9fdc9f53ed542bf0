/*
 * Connects WriteDailyActivity's view fields to the views in its layout, and later disconnects
 * them. The constructor finds each view by id under a root view, casts it to the field's type and
 * assigns it. unbind nulls those same fields and can succeed once only.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.seller.view.FlowLayout;

public class WriteDailyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private WriteDailyActivity target;

  public WriteDailyActivity_ViewBinding(WriteDailyActivity target) {
    // With no root given, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WriteDailyActivity_ViewBinding(WriteDailyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with the quoted
    // field description in the message, so layout changes must keep these ids and types in step
    // with the activity fields.
    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.etTodayComplete = Utils.findRequiredViewAsType(source, R.id.et_today_complete, "field 'etTodayComplete'", EditText.class);
    target.etTodayUnfinished = Utils.findRequiredViewAsType(source, R.id.et_today_unfinished, "field 'etTodayUnfinished'", EditText.class);
    target.etNextPlan = Utils.findRequiredViewAsType(source, R.id.et_next_plan, "field 'etNextPlan'", EditText.class);
    target.rvAddperson = Utils.findRequiredViewAsType(source, R.id.rv_addperson, "field 'rvAddperson'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ivAddurl = Utils.findRequiredViewAsType(source, R.id.iv_addurl, "field 'ivAddurl'", ImageView.class);
    target.flUrl = Utils.findRequiredViewAsType(source, R.id.fl_url, "field 'flUrl'", FlowLayout.class);
    target.tvTodayComplete = Utils.findRequiredViewAsType(source, R.id.tv_today_complete, "field 'tvTodayComplete'", TextView.class);
    target.tvTodayUnfinished = Utils.findRequiredViewAsType(source, R.id.tv_today_unfinished, "field 'tvTodayUnfinished'", TextView.class);
    target.tvNextPlan = Utils.findRequiredViewAsType(source, R.id.tv_next_plan, "field 'tvNextPlan'", TextView.class);
    target.tvNeedHelp = Utils.findRequiredViewAsType(source, R.id.tv_need_help, "field 'tvNeedHelp'", TextView.class);
    target.etNeedHelp = Utils.findRequiredViewAsType(source, R.id.et_need_help, "field 'etNeedHelp'", EditText.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.tvAddlog = Utils.findRequiredViewAsType(source, R.id.tv_addlog, "field 'tvAddlog'", TextView.class);
    target.rvAddlog = Utils.findRequiredViewAsType(source, R.id.rv_addlog, "field 'rvAddlog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WriteDailyActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding means adding both the
    // lookup and the matching null.
    target.topIvLeft = null;
    target.tvBack = null;
    target.lyBack = null;
    target.topTv = null;
    target.etTodayComplete = null;
    target.etTodayUnfinished = null;
    target.etNextPlan = null;
    target.rvAddperson = null;
    target.btnSubmit = null;
    target.ivAddurl = null;
    target.flUrl = null;
    target.tvTodayComplete = null;
    target.tvTodayUnfinished = null;
    target.tvNextPlan = null;
    target.tvNeedHelp = null;
    target.etNeedHelp = null;
    target.llHelp = null;
    target.tvAddlog = null;
    target.rvAddlog = null;
  }
}
