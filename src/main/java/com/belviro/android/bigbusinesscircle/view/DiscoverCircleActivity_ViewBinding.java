/*
 * Connects DiscoverCircleActivity to its layout. The constructor looks up each required view,
 * assigns the activity's fields, routes three clicks to onViewClicked and reads the dimen50 pixel
 * size. unbind then clears those fields and listeners. The binding keeps a reference to the
 * activity until unbind, which may run only once.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;

public class DiscoverCircleActivity_ViewBinding implements Unbinder {
  private DiscoverCircleActivity target;

  private View ivBackClickView;

  private View ivBackBottomClickView;

  private View rlSearchClickView;

  public DiscoverCircleActivity_ViewBinding(DiscoverCircleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverCircleActivity_ViewBinding(final DiscoverCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the view. The view is
    // also kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, 2131298539, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, 2131298539, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener filters repeated clicks before onViewClicked runs, and
    // onViewClicked then applies its own per-id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131302376, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_bottom, "field 'mIvBackBottom' and method 'onViewClicked'");
    target.mIvBackBottom = Utils.castView(view, R.id.iv_back_bottom, "field 'mIvBackBottom'", ImageView.class);
    ivBackBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131300270, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = source.getContext();
    // getDimensionPixelSize rounds the dimension to whole pixels; onOffsetChanged compares this
    // value with verticalOffset.
    target.dimen50 = context.getResources().getDimensionPixelSize(R.dimen.dimen50);
  }

  @Override
  public void unbind() {
    DiscoverCircleActivity target = this.target;
    // A second unbind throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvBackBottom = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivBackBottomClickView.setOnClickListener(null);
    ivBackBottomClickView = null;
    rlSearchClickView.setOnClickListener(null);
    rlSearchClickView = null;
  }
}
