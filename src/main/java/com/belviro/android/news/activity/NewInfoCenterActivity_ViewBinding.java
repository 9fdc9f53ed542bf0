/*
 * Connects NewInfoCenterActivity's fields and click handler to views found by id under a root
 * view. Each lookup fails loudly if the view is missing, and clicks go through a debouncing
 * listener to onViewClicked. The clickable views are kept so unbind can remove their listeners and
 * clear the activity's fields, and a second unbind throws.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewInfoCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NewInfoCenterActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View viewTvLocation;
  private View viewIvMoreOperate;
  private View viewIvTopOrder;
  private View viewTvBack;
  private View viewIvSearchInfo;

  public NewInfoCenterActivity_ViewBinding(NewInfoCenterActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NewInfoCenterActivity_ViewBinding(final NewInfoCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_operate, "field 'ivMoreOperate' and method 'onViewClicked'");
    target.ivMoreOperate = Utils.castView(view, R.id.iv_more_operate, "field 'ivMoreOperate'", ImageView.class);
    viewIvMoreOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_order, "field 'mTopOrder' and method 'onViewClicked'");
    target.mTopOrder = Utils.castView(view, R.id.iv_top_order, "field 'mTopOrder'", ImageView.class);
    viewIvTopOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and pager are bound as fields only, with no click listener.
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'mViewPager'", ViewPager.class);
    // Back and search are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_info, "method 'onViewClicked'");
    viewIvSearchInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewInfoCenterActivity target = this.target;
    // Fails fast on a second unbind instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.ivMoreOperate = null;
    target.mTopOrder = null;
    target.mTlTab = null;
    target.mViewPager = null;

    // Removing the listeners drops the views' references to the activity before the fields are
    // cleared.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvMoreOperate.setOnClickListener(null);
    viewIvMoreOperate = null;
    viewIvTopOrder.setOnClickListener(null);
    viewIvTopOrder = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewIvSearchInfo.setOnClickListener(null);
    viewIvSearchInfo = null;
  }
}
