/*
 * Binds the five view fields of WholeShopFragment to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a wrong view
 * type fails as soon as the binding is created.
 */
package com.belviro.android.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WholeShopFragment_ViewBinding implements Unbinder {
  private WholeShopFragment target;

  /**
   * The fields are assigned from the given root view; target is kept only so that unbind can clear
   * them.
   */
  public WholeShopFragment_ViewBinding(WholeShopFragment target, View source) {
    this.target = target;

    target.wholeRecyclerViewCate = Utils.findRequiredViewAsType(source, R.id.whole_recyclerView_cate, "field 'wholeRecyclerViewCate'", RecyclerView.class);
    target.wholeNotice = Utils.findRequiredViewAsType(source, R.id.whole_notice, "field 'wholeNotice'", TextView.class);
    target.whoLlNotice = Utils.findRequiredViewAsType(source, R.id.whole_ll_notice, "field 'whoLlNotice'", LinearLayout.class);
    target.commodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.whole_recyclerView, "field 'commodityRecyclerView'", RecyclerView.class);
    target.cSmartRefresh = Utils.findRequiredViewAsType(source, R.id.whole_smart_refresh, "field 'cSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WholeShopFragment target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wholeRecyclerViewCate = null;
    target.wholeNotice = null;
    target.whoLlNotice = null;
    target.commodityRecyclerView = null;
    target.cSmartRefresh = null;
  }
}
