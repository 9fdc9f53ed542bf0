/*
 * Connects NewMainInfoCenterActivity's fields and click handler to views found by id under a root
 * view. Each lookup throws if the view is missing, and clicks pass through a debouncing listener
 * to onViewClicked. The clickable views are kept so unbind can remove their listeners and clear
 * the fields, and a second unbind throws.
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

public class NewMainInfoCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NewMainInfoCenterActivity target;

  /**
   * These are kept only so unbind can remove their click listeners.
   */
  private View viewTvLocation;
  private View viewIvMore;
  private View viewIvClose;
  private View viewFlSearch;

  public NewMainInfoCenterActivity_ViewBinding(NewMainInfoCenterActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public NewMainInfoCenterActivity_ViewBinding(final NewMainInfoCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon is bound both as a field and for clicks.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'mViewPager'", ViewPager.class);
    // The search frame is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    viewFlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMainInfoCenterActivity target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTab = null;
    target.mTvLocation = null;
    target.mIvMore = null;
    target.mIvClose = null;
    target.mViewPager = null;

    // Removing the listeners drops the views' references to the activity.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
