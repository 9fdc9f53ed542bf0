/*
 * Fills the activity's header, tab and pager fields from views found by id under a root view, and
 * throws if a view is missing or has the wrong type. unbind nulls them once and throws on a
 * repeated call.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MerchantInformationActivity_ViewBinding implements Unbinder {
  private MerchantInformationActivity target;

  public MerchantInformationActivity_ViewBinding(MerchantInformationActivity target) {
    // The root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantInformationActivity_ViewBinding(MerchantInformationActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // topLine is bound as a plain View, so no cast is needed.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.infomationTab = Utils.findRequiredViewAsType(source, R.id.infomation_tab, "field 'infomationTab'", SlidingTabLayout.class);
    target.infomationViewpager = Utils.findRequiredViewAsType(source, R.id.infomation_viewpager, "field 'infomationViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MerchantInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the released activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.topLine = null;
    target.infomationTab = null;
    target.infomationViewpager = null;
  }
}
