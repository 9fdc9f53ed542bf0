/*
 * Binds the activity's title text, right-hand release text, tab layout and view pager from its
 * view tree, and routes taps on two views to the activity's onViewClicked through debouncing
 * listeners. The constructor finds and assigns everything at once, so the activity's fields are
 * usable only after it runs. unbind clears those fields and detaches both listeners, and it can
 * run only once.
 */
package com.belviro.android.agricultural.poor;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HelpPoorMainActivity_ViewBinding implements Unbinder {
  private HelpPoorMainActivity target;

  private View view7f091751;

  private View view7f0908eb;

  public HelpPoorMainActivity_ViewBinding(HelpPoorMainActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public HelpPoorMainActivity_ViewBinding(final HelpPoorMainActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131302376, "field 'mTvTitle'", TextView.class);
    // This one view is both the mTvRelease field and a click target, so it is found once and then
    // cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = Utils.castView(view, R.id.tv_right, "field 'mTvRelease'", TextView.class);
    // Kept so unbind can detach the listener later.
    view7f091751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'mViewPager'", ViewPager.class);
    // No field receives this view; it is kept only so its click listener can be removed in unbind.
    view = Utils.findRequiredView(source, 2131298539, "method 'onViewClicked'");
    view7f0908eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpPoorMainActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRelease = null;
    target.mTlTab = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous objects that hold the activity.
    view7f091751.setOnClickListener(null);
    view7f091751 = null;
    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
  }
}
