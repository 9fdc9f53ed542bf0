/*
 * Links CommodityFragment's two bound fields to the views with matching ids in the given root
 * view, and sets them back to null on unbind. findRequiredViewAsType throws an exception that
 * names the field when a view is missing or has the wrong type.
 */
package com.belviro.android.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityFragment_ViewBinding implements Unbinder {
  private CommodityFragment target;

  public CommodityFragment_ViewBinding(CommodityFragment target, View source) {
    this.target = target;

    target.commodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.commodity_recyclerView, "field 'commodityRecyclerView'", RecyclerView.class);
    target.cSmartRefresh = Utils.findRequiredViewAsType(source, R.id.commodity_smart_refresh, "field 'cSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommodityFragment target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityRecyclerView = null;
    target.cSmartRefresh = null;
  }
}
