/*
 * Wires IntelligentAgriMainActivity's views and clicks. The constructor looks up the four view
 * fields by id and attaches debouncing click listeners to iv_back and tv_right, both of which call
 * onViewClicked. unbind nulls those fields and detaches the listeners. The two clicked views are
 * kept in fields so that unbind can reach them.
 */
package com.belviro.android.agricultural.intelligent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;

public class IntelligentAgriMainActivity_ViewBinding implements Unbinder {
  private IntelligentAgriMainActivity target;

  private View view7f0908eb;

  private View view7f091751;

  public IntelligentAgriMainActivity_ViewBinding(IntelligentAgriMainActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public IntelligentAgriMainActivity_ViewBinding(final IntelligentAgriMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0908eb = view;
    // Both listeners forward to the same onViewClicked, which tells the two buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view7f091751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntelligentAgriMainActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivRight = null;
    target.mTlTab = null;
    target.mViewPager = null;

    // Removing the listeners drops their reference to the activity, and the stored views are
    // released after it.
    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
    view7f091751.setOnClickListener(null);
    view7f091751 = null;
  }
}
