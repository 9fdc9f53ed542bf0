/*
 * Binds the fragment's RecyclerView field to the rv_info view found in the source view, and sets
 * it back to null in unbind.
 */
package com.belviro.android.agricultural.intelligent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ScienceEducationFragment_ViewBinding implements Unbinder {
  private ScienceEducationFragment target;

  public ScienceEducationFragment_ViewBinding(ScienceEducationFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScienceEducationFragment target = this.target;
    // Calling unbind a second time throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
