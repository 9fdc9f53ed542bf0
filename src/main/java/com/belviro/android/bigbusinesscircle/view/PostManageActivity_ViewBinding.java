/*
 * Attaches PostManageActivity's tab strip, pager and edit button from a root view, and routes
 * clicks on the edit button and the return view to onViewClicked through debouncing listeners.
 * unbind() nulls the fields and detaches both listeners.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PostManageActivity_ViewBinding implements Unbinder {
  private PostManageActivity target;

  private View tvEditView;

  private View backView;

  /**
   * When only the activity is given, the window's decor view serves as the root for all lookups.
   */
  public PostManageActivity_ViewBinding(PostManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostManageActivity_ViewBinding(PostManageActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.SlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // The edit and return views are kept here so that unbind() can remove their click listeners
    // after the target reference is dropped.
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
    // const_return is looked up only for its click handler, because the activity has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.const_return, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostManageActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.tvEdit = null;
    target.mViewPager = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
