/*
 * Binds the eight views of a work-notice row to the holder's fields and clears them again. The
 * constructor looks up each view by resource id inside the inflated row, checking its type where a
 * class is given, and unbind nulls every field so the holder drops its view references.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class WorkNoticeAdapter$WorkNoticeHolder_ViewBinding implements Unbinder {
  private WorkNoticeAdapter.WorkNoticeHolder target;

  /**
   * Each lookup is required: if the row layout lacks one of these ids or the view has a different
   * type, construction fails instead of leaving a null field.
   */
  public WorkNoticeAdapter$WorkNoticeHolder_ViewBinding(WorkNoticeAdapter.WorkNoticeHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // ivLine is looked up without a type check because the holder declares it as a plain View.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivIsRead = Utils.findRequiredViewAsType(source, R.id.iv_isRead, "field 'ivIsRead'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorkNoticeAdapter.WorkNoticeHolder target = this.target;
    // unbind works only once: the first call clears target, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvType = null;
    target.ivLine = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivIsRead = null;
    target.rlContent = null;
  }
}
