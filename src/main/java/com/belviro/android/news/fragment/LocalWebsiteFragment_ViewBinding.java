/*
 * Looks up the refresh layout and the RecyclerView in the inflated layout and writes them into the
 * fragment's fields. unbind clears those fields and detaches from the fragment.
 */
package com.belviro.android.news.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocalWebsiteFragment_ViewBinding implements Unbinder {
  private LocalWebsiteFragment target;

  public LocalWebsiteFragment_ViewBinding(LocalWebsiteFragment target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalWebsiteFragment target = this.target;
    // unbind works only once, and a second call throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecyclerView = null;
  }
}
