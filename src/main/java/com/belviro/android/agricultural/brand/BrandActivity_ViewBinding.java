/*
 * Connects BrandActivity's annotated fields and click handler to views in its layout, and
 * disconnects them in unbind. Views are looked up by id under a source view. The shopping-cart
 * view is both a field and a click target, the back view is only a click target, and both clicks
 * reach onViewClicked through debouncing listeners. unbind may run once; a second call throws.
 */
package com.belviro.android.agricultural.brand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.android.widget.BottomBarView;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  private View viewBack;

  private View viewShoppingCart;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set.
   */
  public BrandActivity_ViewBinding(BrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandActivity_ViewBinding(final BrandActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is absent from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'onViewClicked'");
    target.ivShoppingCart = Utils.castView(view, R.id.iv_shopping_cart, "field 'ivShoppingCart'", BottomBarView.class);
    // Kept so unbind can detach the listener later.
    viewShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.tvTitle = null;
    target.ivShoppingCart = null;

    // Removing the listeners stops these views from still calling the activity.
    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
