/*
 * Binds the fragment's RecyclerView field to the rv_info view found in the given source view, and
 * sets that field back to null in unbind.
 */
package com.belviro.android.agricultural.intelligent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class EzDevicesFragment_ViewBinding implements Unbinder {
  private EzDevicesFragment target;

  public EzDevicesFragment_ViewBinding(EzDevicesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EzDevicesFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding object can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
