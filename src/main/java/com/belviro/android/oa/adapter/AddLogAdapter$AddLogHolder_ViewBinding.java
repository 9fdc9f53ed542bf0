/*
 * Wires an AddLogAdapter row holder to its layout views: the constructor finds the picture, delete
 * icon and name views by id and stores them in the holder, and unbind clears them again. A holder
 * is bound once and unbound at most once.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AddLogAdapter$AddLogHolder_ViewBinding implements Unbinder {
  private AddLogAdapter.AddLogHolder target;

  public AddLogAdapter$AddLogHolder_ViewBinding(AddLogAdapter.AddLogHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type,
    // and the quoted field name appears in that error.
    target.ivHeadpic = Utils.findRequiredViewAsType(source, R.id.iv_headpic, "field 'ivHeadpic'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    AddLogAdapter.AddLogHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadpic = null;
    target.ivDelete = null;
    target.tvName = null;
  }
}
