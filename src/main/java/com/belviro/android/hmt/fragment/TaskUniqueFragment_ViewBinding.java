/*
 * Finds the refresh layout and the recycler view in the given root view and stores them in a
 * TaskUniqueFragment's fields; either one may be missing. unbind sets both fields to null and lets
 * go of the target.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TaskUniqueFragment_ViewBinding implements Unbinder {
  private TaskUniqueFragment target;

  public TaskUniqueFragment_ViewBinding(TaskUniqueFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findOptionalViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, 2131300270, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskUniqueFragment target = this.target;
    // A second unbind fails, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.recyclerView = null;
  }
}
