/*
 * Binds TaskAllReviewActivity's back icon, title text, right-hand text, tab layout and view pager
 * from the activity's view tree, and nulls all five on unbind.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public final class TaskAllReviewActivity_ViewBinding implements Unbinder {
  private TaskAllReviewActivity target;

  public TaskAllReviewActivity_ViewBinding(TaskAllReviewActivity target) {
    // When no root view is passed, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TaskAllReviewActivity_ViewBinding(TaskAllReviewActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes construction fail,
    // naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TaskAllReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
