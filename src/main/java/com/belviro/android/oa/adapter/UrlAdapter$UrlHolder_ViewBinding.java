/*
 * Fills UrlAdapter.UrlHolder's tvName from the row's tv_name view on construction, throwing if
 * that view is missing or not a TextView. unbind clears the field, and a second unbind throws.
 */
package com.belviro.android.oa.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class UrlAdapter$UrlHolder_ViewBinding implements Unbinder {
  private UrlAdapter.UrlHolder target;

  public UrlAdapter$UrlHolder_ViewBinding(UrlAdapter.UrlHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    UrlAdapter.UrlHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
