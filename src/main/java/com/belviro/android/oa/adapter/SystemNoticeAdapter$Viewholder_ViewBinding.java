/*
 * Connects a SystemNoticeAdapter.Viewholder to the views of one inflated notice row. The
 * constructor looks up eight views by id and stores each one, typed, in a field of the holder, and
 * unbind later clears those fields. The holder's constructor calls ButterKnife.bind, which creates
 * this object, and unbind may run only once.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SystemNoticeAdapter$Viewholder_ViewBinding implements Unbinder {
  private SystemNoticeAdapter.Viewholder target;

  public SystemNoticeAdapter$Viewholder_ViewBinding(SystemNoticeAdapter.Viewholder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row, or if the view found is of another
    // type. The quoted field name only labels that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.readState = Utils.findRequiredViewAsType(source, R.id.readState, "field 'readState'", TextView.class);
    target.rlShowAll = Utils.findRequiredViewAsType(source, R.id.rl_bottom_show_all, "field 'rlShowAll'", RelativeLayout.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tvShowAll'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_bottom_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemNoticeAdapter.Viewholder target = this.target;
    // A second unbind fails here, because the first one set target to null before it cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvReceive = null;
    target.readState = null;
    target.rlShowAll = null;
    target.tvShowAll = null;
    target.tvJump = null;
  }
}
