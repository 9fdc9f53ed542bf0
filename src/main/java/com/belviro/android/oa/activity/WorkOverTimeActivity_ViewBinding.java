/*
 * Binds WorkOverTimeActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. unbind may be called once per binding.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.oa.view.OaSelectItem;

public class WorkOverTimeActivity_ViewBinding implements Unbinder {
  private WorkOverTimeActivity target;

  public WorkOverTimeActivity_ViewBinding(WorkOverTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkOverTimeActivity_ViewBinding(WorkOverTimeActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name only labels the error
    // thrown when it does not.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'rlRemind'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.edLeaveReason = Utils.findRequiredViewAsType(source, R.id.ed_leave_reason, "field 'edLeaveReason'", EditText.class);
    target.osiStartTime = Utils.findRequiredViewAsType(source, R.id.osi_start_time, "field 'osiStartTime'", OaSelectItem.class);
    target.osiEndTime = Utils.findRequiredViewAsType(source, R.id.osi_end_time, "field 'osiEndTime'", OaSelectItem.class);
    target.osiTotalDays = Utils.findRequiredViewAsType(source, R.id.osi_total_days, "field 'osiTotalDays'", OaSelectItem.class);
    target.rcPeople = Utils.findRequiredViewAsType(source, R.id.rc_people, "field 'rcPeople'", RecyclerView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", ScrollView.class);
  }

  @Override
  public void unbind() {
    WorkOverTimeActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception; nulling the fields
    // drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlDelete = null;
    target.rlRemind = null;
    target.tvTop = null;
    target.edLeaveReason = null;
    target.osiStartTime = null;
    target.osiEndTime = null;
    target.osiTotalDays = null;
    target.rcPeople = null;
    target.btCommit = null;
    target.rvParent = null;
  }
}
