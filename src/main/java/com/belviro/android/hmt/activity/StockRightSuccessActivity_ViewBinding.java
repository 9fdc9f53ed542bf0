/*
 * Uses the same bind/unbind pattern as the chat-background binding, but each of the two clickable
 * views gets its own debounced listener, and both forward to target.onViewClicked. The constructor
 * assigns the title field and stores the views, and unbind clears the field, detaches both
 * listeners and forgets the views. Because unbind nulls target, calling it a second time throws.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds the title into StockRightSuccessActivity and sends clicks on rl_back and tv_complete to
 * onViewClicked.
 */
public class StockRightSuccessActivity_ViewBinding implements Unbinder {
  private StockRightSuccessActivity target;

  private View rlBackView;

  private View tvCompleteView;

  public StockRightSuccessActivity_ViewBinding(StockRightSuccessActivity target) {
    // The window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public StockRightSuccessActivity_ViewBinding(final StockRightSuccessActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and the field assignments below keep each one for
    // unbind.
    View view;
    // Throws if tv_title is absent or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StockRightSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the individual views are released.
    this.target = null;

    target.mTvTitle = null;

    // Removing the listeners drops their hold on the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
