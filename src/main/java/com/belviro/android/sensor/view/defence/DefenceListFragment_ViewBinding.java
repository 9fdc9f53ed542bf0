/*
 * Finds the fragment's RecyclerView in the given root view and stores it in rv; unbind clears it
 * and throws if called twice.
 */
package com.belviro.android.sensor.view.defence;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds DefenceListFragment's detector list, as its @BindView declares.
 */
public class DefenceListFragment_ViewBinding implements Unbinder {
  private DefenceListFragment target;

  public DefenceListFragment_ViewBinding(DefenceListFragment target, View source) {
    this.target = target;
    // Throws at once if the root has no view with this id or that view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefenceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv = null;
  }
}
