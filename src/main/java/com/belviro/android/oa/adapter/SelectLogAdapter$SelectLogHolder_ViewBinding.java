/*
 * Looks up the four row views of a SelectLogAdapter holder by id in the inflated row and stores
 * them on the holder. unbind() later sets them back to null so the holder no longer refers to the
 * views.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SelectLogAdapter$SelectLogHolder_ViewBinding implements Unbinder {
  private SelectLogAdapter.SelectLogHolder target;

  public SelectLogAdapter$SelectLogHolder_ViewBinding(SelectLogAdapter.SelectLogHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so a layout change shows up when the holder is created.
    target.cbIsSelect = Utils.findRequiredViewAsType(source, R.id.cb_isSelect, "field 'cbIsSelect'", CheckBox.class);
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.tvLogName = Utils.findRequiredViewAsType(source, R.id.tv_logName, "field 'tvLogName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectLogAdapter.SelectLogHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbIsSelect = null;
    target.ivHeadpic = null;
    target.tvLogName = null;
    target.tvTime = null;
  }
}
