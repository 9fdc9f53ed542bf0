/*
 * Binds ShopWebActivity's container layout to its shopLl field and clears it on unbind; initViews
 * relies on that field being set before it adds the web view.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ShopWebActivity_ViewBinding implements Unbinder {
  private ShopWebActivity target;

  public ShopWebActivity_ViewBinding(ShopWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopWebActivity_ViewBinding(ShopWebActivity target, View source) {
    this.target = target;

    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopWebActivity target = this.target;
    // Calling unbind a second time throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLl = null;
  }
}
