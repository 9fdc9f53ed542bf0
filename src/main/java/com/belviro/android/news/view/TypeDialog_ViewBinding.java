/*
 * Three views, tv_alpay_type, tv_bank_type and tv_dismis_type, are each found under source, stored
 * on the target as a TextView and given a debouncing click listener. All three listeners call the
 * same target.onViewClicked(View), passing the clicked view, so the target tells them apart by id.
 * unbind clears all three fields and listeners, and can run only once.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds TypeDialog's views and click handlers (ButterKnife binding of its @BindView/@OnClick fields).
 */
public class TypeDialog_ViewBinding implements Unbinder {
  private TypeDialog target;

  /**
   * The three views are kept so unbind can remove their click listeners.
   */
  private View view_tv_alpay_type;
  private View view_tv_bank_type;
  private View view_tv_dismis_type;

  public TypeDialog_ViewBinding(final TypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_alpay_type, "field 'tvAlpayType' and method 'onViewClicked'");
    target.tvAlpayType = Utils.castView(view, R.id.tv_alpay_type, "field 'tvAlpayType'", TextView.class);
    view_tv_alpay_type = view;
    // Debouncing drops a rapid second click before it reaches the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_type, "field 'tvBankType' and method 'onViewClicked'");
    target.tvBankType = Utils.castView(view, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
    view_tv_bank_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dismis_type, "field 'tvDismisType' and method 'onViewClicked'");
    target.tvDismisType = Utils.castView(view, R.id.tv_dismis_type, "field 'tvDismisType'", TextView.class);
    view_tv_dismis_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TypeDialog target = this.target;
    // Throws on a second call instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlpayType = null;
    target.tvBankType = null;
    target.tvDismisType = null;

    // Listeners are removed so the views stop calling into the dialog.
    view_tv_alpay_type.setOnClickListener(null);
    view_tv_alpay_type = null;
    view_tv_bank_type.setOnClickListener(null);
    view_tv_bank_type = null;
    view_tv_dismis_type.setOnClickListener(null);
    view_tv_dismis_type = null;
  }
}
