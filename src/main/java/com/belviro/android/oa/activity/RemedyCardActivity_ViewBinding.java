/*
 * Binds ten RemedyCardActivity fields to views found by id and type under a source view: layout
 * containers, text and input fields, two select items, two recycler views, a button and an image.
 * No click listeners are attached here. Every lookup is required, so a missing id or a wrong view
 * type throws at construction. unbind nulls all ten fields and throws IllegalStateException if it
 * is called again.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.oa.view.OaSelectItem;

public class RemedyCardActivity_ViewBinding implements Unbinder {
  private RemedyCardActivity target;

  public RemedyCardActivity_ViewBinding(RemedyCardActivity target) {
    // The source is the window decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RemedyCardActivity_ViewBinding(RemedyCardActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view cannot be cast
    // to the given class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.edLeaveReason = Utils.findRequiredViewAsType(source, R.id.ed_leave_reason, "field 'edLeaveReason'", EditText.class);
    target.osiBukaShift = Utils.findRequiredViewAsType(source, R.id.osi_buka_shift, "field 'osiBukaShift'", OaSelectItem.class);
    target.osiBukaTime = Utils.findRequiredViewAsType(source, R.id.osi_buka_time, "field 'osiBukaTime'", OaSelectItem.class);
    target.rcFiles = Utils.findRequiredViewAsType(source, R.id.rc_files, "field 'rcFiles'", RecyclerView.class);
    target.rcPeople = Utils.findRequiredViewAsType(source, R.id.rc_people, "field 'rcPeople'", RecyclerView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
  }

  @Override
  public void unbind() {
    RemedyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the guard above.
    this.target = null;

    target.rlBack = null;
    target.tvTop = null;
    target.edLeaveReason = null;
    target.osiBukaShift = null;
    target.osiBukaTime = null;
    target.rcFiles = null;
    target.rcPeople = null;
    target.btCommit = null;
    target.svParent = null;
    target.ivCalendar = null;
  }
}
