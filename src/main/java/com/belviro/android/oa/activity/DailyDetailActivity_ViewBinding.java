/*
 * Fills DailyDetailActivity's view fields from views with matching ids under a root view, and
 * clears them again. They cover the header (photo, name, current task, time, message icon), four
 * text sections with their tags, three RecyclerViews, the score area and the sender row. The
 * one-argument constructor uses the activity window's decor view as the root. unbind drops the
 * activity reference and nulls every field, and may run only once.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class DailyDetailActivity_ViewBinding implements Unbinder {
  private DailyDetailActivity target;

  public DailyDetailActivity_ViewBinding(DailyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the quoted field, when an id is missing or the view has another
   * type, so the layout must include every view below or construction fails at the first missing
   * one.
   */
  public DailyDetailActivity_ViewBinding(DailyDetailActivity target, View source) {
    this.target = target;

    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCurrentTask = Utils.findRequiredViewAsType(source, R.id.tv_current_task, "field 'tvCurrentTask'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    // The field is rl_detail_otherlog while the quoted text says rlDetailOtherlog; the text
    // appears only in the exception message.
    target.rl_detail_otherlog = Utils.findRequiredViewAsType(source, R.id.rl_detail_otherlog, "field 'rlDetailOtherlog'", RelativeLayout.class);
    // findRequiredView checks only that the view exists, so line1 and line2 may be any View type.
    target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
    target.tagTodayFinish = Utils.findRequiredViewAsType(source, R.id.tag_today_finish, "field 'tagTodayFinish'", TextView.class);
    target.tvTodayFinish = Utils.findRequiredViewAsType(source, R.id.tv_today_finish, "field 'tvTodayFinish'", TextView.class);
    target.tagNoFinish = Utils.findRequiredViewAsType(source, R.id.tag_no_finish, "field 'tagNoFinish'", TextView.class);
    target.tvNoFinish = Utils.findRequiredViewAsType(source, R.id.tv_no_finish, "field 'tvNoFinish'", TextView.class);
    target.tagNextPlan = Utils.findRequiredViewAsType(source, R.id.tag_next_plan, "field 'tagNextPlan'", TextView.class);
    target.tvNextPlan = Utils.findRequiredViewAsType(source, R.id.tv_next_plan, "field 'tvNextPlan'", TextView.class);
    target.tagNeedHelp = Utils.findRequiredViewAsType(source, R.id.tag_need_help, "field 'tagNeedHelp'", TextView.class);
    target.tvNeedHelp = Utils.findRequiredViewAsType(source, R.id.tv_need_help, "field 'tvNeedHelp'", TextView.class);
    target.rlNeedHelp = Utils.findRequiredViewAsType(source, R.id.rl_need_help, "field 'rlNeedHelp'", RelativeLayout.class);
    target.rvUrl = Utils.findRequiredViewAsType(source, R.id.rv_url, "field 'rvUrl'", RecyclerView.class);
    // As with rl_detail_otherlog, the field name rv_log and the message name rvLog differ; only
    // the field is assigned.
    target.rv_log = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    // The field tvTotalScore is bound to the id tv_total_score_value, so renaming either one means
    // updating this lookup.
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score_value, "field 'tvTotalScore'", TextView.class);
    target.rvScores = Utils.findRequiredViewAsType(source, R.id.rv_scores, "field 'rvScores'", RecyclerView.class);
    target.line2 = Utils.findRequiredView(source, com.belviro.paylibrary.R.id.line2, "field 'line2'");
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
    // Last lookup; after this the constructor returns with every field set.
    target.rl_send_name = Utils.findRequiredViewAsType(source, R.id.rl_send_name, "field 'rlSendName'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DailyDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an already cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity, whatever happens to the fields
    // below.
    this.target = null;

    // After these assignments the activity must not touch any of these fields, since each is now
    // null.
    target.ivHeadpic = null;
    target.tvName = null;
    target.tvCurrentTask = null;
    target.tvTime = null;
    target.ivMsg = null;
    target.rl_detail_otherlog = null;
    target.line1 = null;
    target.tagTodayFinish = null;
    target.tvTodayFinish = null;
    target.tagNoFinish = null;
    target.tvNoFinish = null;
    target.tagNextPlan = null;
    target.tvNextPlan = null;
    target.tagNeedHelp = null;
    target.tvNeedHelp = null;
    target.rlNeedHelp = null;
    target.rvUrl = null;
    target.rv_log = null;
    target.rlScore = null;
    target.tvTotalScore = null;
    target.rvScores = null;
    target.line2 = null;
    target.tvSendName = null;
    target.rl_send_name = null;
  }
}
