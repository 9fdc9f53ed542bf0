/*
 * Looks up eight required views under a root view and assigns them to IntegralActivity's annotated
 * fields, then clears those fields again in unbind. No click listeners are attached, so there is
 * nothing else to detach.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // With the decor view as the root, each id must be in the activity's layout; a missing id
    // makes findRequiredViewAsType throw an exception that names the field.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so a view of the wrong type fails here rather than
    // at its first use.
    target.integralBack = Utils.findRequiredViewAsType(source, R.id.integral_back, "field 'integralBack'", ImageView.class);
    target.integralTitle = Utils.findRequiredViewAsType(source, R.id.integral_title, "field 'integralTitle'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tv_RMB, "field 'tvRMB'", TextView.class);
    target.integralTablelayout = Utils.findRequiredViewAsType(source, R.id.integral_tablelayout, "field 'integralTablelayout'", TabLayout.class);
    target.integralViewpager = Utils.findRequiredViewAsType(source, R.id.integral_viewpager, "field 'integralViewpager'", ViewPager.class);
    target.activityIntegral = Utils.findRequiredViewAsType(source, R.id.activity_integral, "field 'activityIntegral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralBack = null;
    target.integralTitle = null;
    target.tvIntegral = null;
    target.tvText = null;
    target.tvRMB = null;
    target.integralTablelayout = null;
    target.integralViewpager = null;
    target.activityIntegral = null;
  }
}
