/*
 * Binds the name text view of a HorLogAdapter row holder by id when constructed, and clears that
 * field again on unbind, using ButterKnife lookups.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class HorLogAdapter$HorLogHolder_ViewBinding implements Unbinder {
  private HorLogAdapter.HorLogHolder target;

  public HorLogAdapter$HorLogHolder_ViewBinding(HorLogAdapter.HorLogHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HorLogAdapter.HorLogHolder target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
