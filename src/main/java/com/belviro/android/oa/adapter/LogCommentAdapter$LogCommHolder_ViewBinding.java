/*
 * Binds the avatar, name, comment and time views of a LogCommentAdapter row holder by id, and
 * nulls them on unbind. A holder built around the current header view skips this binding.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class LogCommentAdapter$LogCommHolder_ViewBinding implements Unbinder {
  private LogCommentAdapter.LogCommHolder target;

  public LogCommentAdapter$LogCommHolder_ViewBinding(LogCommentAdapter.LogCommHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the inflated item layout lacks the id or holds a
    // different view type.
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LogCommentAdapter.LogCommHolder target = this.target;
    // A repeated unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadpic = null;
    target.tvName = null;
    target.tvComment = null;
    target.tvTime = null;
  }
}
