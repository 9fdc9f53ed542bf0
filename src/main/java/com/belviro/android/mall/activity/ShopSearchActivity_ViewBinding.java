/*
 * Wires ShopSearchActivity's views to its fields and later undoes that wiring. The constructor
 * finds each required view under a root view, casts it, stores it on the activity, and gives the
 * back icon and the search text a debounced click listener that forwards to onViewClicked. unbind
 * must then be called exactly once to null those fields and detach both listeners.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private ShopSearchActivity target;

  /**
   * Kept only so unbind can detach the listener from the exact view that received it.
   */
  private View shopIvBackView;
  private View shopTvSearchView;

  public ShopSearchActivity_ViewBinding(ShopSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source)  {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a renamed id fails at bind time
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.shop_iv_back, "field 'shopIvBack' and method 'onViewClicked'");
    target.shopIvBack = Utils.castView(view, R.id.shop_iv_back, "field 'shopIvBack'", ImageView.class);
    shopIvBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopEtSearch = Utils.findRequiredViewAsType(source, R.id.shop_et_search, "field 'shopEtSearch'", EditText.class);

    view = Utils.findRequiredView(source, R.id.shop_tv_search, "field 'shopTvSearch' and method 'onViewClicked'");
    target.shopTvSearch = Utils.castView(view, R.id.shop_tv_search, "field 'shopTvSearch'", TextView.class);
    shopTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recyclerView, "field 'commodityRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopSearchActivity target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopIvBack = null;
    target.shopEtSearch = null;
    target.shopTvSearch = null;
    target.commodityRecyclerView = null;

    shopIvBackView.setOnClickListener(null);
    shopIvBackView = null;
    shopTvSearchView.setOnClickListener(null);
    shopTvSearchView = null;
  }
}
