/*
 * Binds NewSecondInfoFragment's banner, tab row, order button and pager by id and routes
 * order-button clicks to onViewClicked; unbind clears all four fields and removes the click
 * listener.
 */
package com.belviro.android.news.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

public class NewSecondInfoFragment_ViewBinding implements Unbinder {
  private NewSecondInfoFragment target;

  /**
   * Held so unbind can remove the click listener from this view after the fragment's field is
   * nulled.
   */
  private View ivTopOrderView;

  public NewSecondInfoFragment_ViewBinding(final NewSecondInfoFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    View view;
    // findRequiredView throws if the id is missing; castView then checks that it is an ImageView,
    // and the message names both the field and the bound method.
    view = Utils.findRequiredView(source, R.id.iv_top_order, "field 'mIvTopOrder' and method 'onViewClicked'");
    target.mIvTopOrder = Utils.castView(view, R.id.iv_top_order, "field 'mIvTopOrder'", ImageView.class);
    ivTopOrderView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewSecondInfoFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTlTab = null;
    target.mIvTopOrder = null;
    target.mViewPager = null;

    ivTopOrderView.setOnClickListener(null);
    ivTopOrderView = null;
  }
}
