/*
 * Fills three fields of a CircleImageDetailActivity from its views and routes clicks on iv_back
 * and tv_delete to onViewClicked. Each of the two views gets its own debouncing listener. The
 * one-argument constructor searches the activity's window decor view. unbind() clears the target
 * and fields and detaches both listeners, and it throws if called twice.
 */
package com.belviro.android.circle.release;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds the views of CircleImageDetailActivity as its @BindView / @OnClick say; written by hand,
 * in the form ButterKnife generates.
 */
public class CircleImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind() has run, and that is how a second unbind is detected.
   */
  private CircleImageDetailActivity target;
  private View viewIvBack;
  private View viewTvDelete;

  public CircleImageDetailActivity_ViewBinding(CircleImageDetailActivity target) {
    // The window's content must already be set, because each required lookup throws when its id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  public CircleImageDetailActivity_ViewBinding(final CircleImageDetailActivity target, View source) {
    this.target = target;
    // Each lookup throws with the quoted member name if the view is missing or is not of the given
    // class.
    target.mTvImageOrder = Utils.findRequiredViewAsType(source, R.id.tv_image_order, "field 'mTvImageOrder'", TextView.class);
    target.mIvCurrentImage = Utils.findRequiredViewAsType(source, R.id.iv_current_image, "field 'mIvCurrentImage'", ViewPager.class);
    target.mRvIndicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'mRvIndicator'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Each view gets its own listener instance. After one click, the listener drops further clicks
    // until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated call fails the check above.
    this.target = null;
    target.mTvImageOrder = null;
    target.mIvCurrentImage = null;
    target.mRvIndicator = null;
    // Detaching the listeners ends the hold that the anonymous classes have on the activity they
    // capture.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
