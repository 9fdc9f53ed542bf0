/*
 * Connects AgriculturalMainActivity to its layout. The one-argument constructor searches the
 * activity's decor view. The two-argument constructor stores four required views into the
 * activity's fields and sends clicks on the back, title and cart views to onViewClicked with the
 * clicked view, so that method must tell them apart by view. unbind clears the fields and
 * listeners and may run only once.
 */
package com.belviro.android.agricultural.index;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.android.widget.BottomBarView;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding: fills the four view fields and wires back, title and cart to onViewClicked.
 */
public class AgriculturalMainActivity_ViewBinding implements Unbinder {
  private AgriculturalMainActivity target;

  private View[] clickViews;

  public AgriculturalMainActivity_ViewBinding(AgriculturalMainActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set;
    // otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AgriculturalMainActivity_ViewBinding(final AgriculturalMainActivity target, View source) {
    this.target = target;
    // The cart and title views serve both as fields and as click sources, so each is looked up
    // twice and the two lookups return the same view object.
    target.mShopCart = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart, "field 'mShopCart'", BottomBarView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.iv_shopping_cart, "method 'onViewClicked'")};
    for (View view : clickViews) {
      // Each view gets its own debouncing listener, which drops rapid repeat clicks, and every
      // listener calls the same target method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    AgriculturalMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopCart = null;
    target.mTvTitle = null;
    target.mSmartRefresh = null;
    target.mRecyclerView = null;

    // Removing the listeners means the views no longer hold references to the activity after
    // unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
