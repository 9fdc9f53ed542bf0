/*
 * Connects HelpPoorFragment's mRecyclerView field to the R.id.recyclerView view inside source, and
 * clears the field again on unbind.
 */
package com.belviro.android.agricultural.poor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class HelpPoorFragment_ViewBinding implements Unbinder {
  private HelpPoorFragment target;

  @UiThread
  public HelpPoorFragment_ViewBinding(HelpPoorFragment target, View source) {
    this.target = target;

    // Fails with the field name in the message if the view is missing or is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpPoorFragment target = this.target;
    // target is cleared after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
