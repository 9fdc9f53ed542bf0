/*
 * Looks up the avatar image and the name and time text views of a LogAdapter row holder by id,
 * assigns them to the holder's fields, and nulls them on unbind.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class LogAdapter$LogHolder_ViewBinding implements Unbinder {
  private LogAdapter.LogHolder target;

  public LogAdapter$LogHolder_ViewBinding(LogAdapter.LogHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or holds a
    // view of another type.
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.tvLogName = Utils.findRequiredViewAsType(source, R.id.tv_logName, "field 'tvLogName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LogAdapter.LogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadpic = null;
    target.tvLogName = null;
    target.tvTime = null;
  }
}
