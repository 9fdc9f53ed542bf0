/*
 * Connects ExhibitsFragment to its layout. The constructor finds the recycler view and refresh
 * layout by id and stores them in the fragment's fields, and unbind clears them again.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExhibitsFragment_ViewBinding implements Unbinder {
  private ExhibitsFragment target;

  public ExhibitsFragment_ViewBinding(ExhibitsFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitsFragment target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.smartRefresh = null;
  }
}
