/*
 * Connects BankCardListActivity's annotated view fields and its onViewClicked handler to views in
 * its layout, and removes those links in unbind. The one-argument constructor uses the window's
 * decor view as the lookup root. Each lookup is required, so a layout missing any listed id fails
 * at bind time.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View view7f0908eb;

  private View view7f091439;

  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is absent or has another
    // view type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAddBankCard = Utils.findRequiredViewAsType(source, R.id.fl_add_bank_card, "field 'mAddBankCard'", FrameLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_go_back, "method 'onViewClicked'");
    view7f0908eb = view;
    // Both clickable views forward to one handler, which branches on the view id. The debouncing
    // listener drops a repeat click that arrives right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bank_card, "method 'onViewClicked'");
    view7f091439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners stops the views and the activity from keeping references
    // to each other after unbinding.
    target.mTvTitle = null;
    target.mAddBankCard = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
    view7f091439.setOnClickListener(null);
    view7f091439 = null;
  }
}
