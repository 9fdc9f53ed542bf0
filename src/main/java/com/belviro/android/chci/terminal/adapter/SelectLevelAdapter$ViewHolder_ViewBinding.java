/*
 * Binds and unbinds the two views of a SelectLevelAdapter.ViewHolder: the constructor finds the
 * name text and the row layout by id and stores them in the holder, and unbind sets those fields
 * back to null.
 */
package com.belviro.android.chci.terminal.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SelectLevelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLevelAdapter.ViewHolder target;

  public SelectLevelAdapter$ViewHolder_ViewBinding(SelectLevelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'llItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectLevelAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.llItem = null;
  }
}
