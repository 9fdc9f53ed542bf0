/*
 * Binds AddStaffFragment's RecyclerView and SmartRefreshLayout fields to views found in the given
 * root by id, and clears them again in unbind. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type.
 */
package com.belviro.android.news.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddStaffFragment_ViewBinding implements Unbinder {
  private AddStaffFragment target;

  public AddStaffFragment_ViewBinding(AddStaffFragment target, View source) {
    this.target = target;

    target.recyclerViewAddStaff = Utils.findRequiredViewAsType(source, R.id.recyclerView_Add_Staff, "field 'recyclerViewAddStaff'", RecyclerView.class);
    target.refreshAddStaff = Utils.findRequiredViewAsType(source, R.id.refresh_Add_Staff, "field 'refreshAddStaff'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddStaffFragment target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAddStaff = null;
    target.refreshAddStaff = null;
  }
}
