/*
 * Connects InformationAcquisitionActivity's six annotated fields to views under a root view and
 * forwards clicks on the back and right icons to onViewClicked. The two clickable views are also
 * kept here, so unbind can detach their listeners. unbind throws if it runs a second time.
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

public class InformationAcquisitionActivity_ViewBinding implements Unbinder {
  private InformationAcquisitionActivity target;
  private View viewIvBack;
  private View viewIvRight;

  public InformationAcquisitionActivity_ViewBinding(InformationAcquisitionActivity target) {
    // The decor view is the root, so the lookups only succeed after the activity has set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InformationAcquisitionActivity_ViewBinding(InformationAcquisitionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks until a posted re-enable runs, so a quick
    // double tap on the add icon shows the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // top_line is bound as a plain View with no cast, which matches the View type of its field.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.Slidtab = Utils.findRequiredViewAsType(source, R.id.Slidtab, "field 'Slidtab'", SlidingTabLayout.class);
    target.infoViewPager = Utils.findRequiredViewAsType(source, R.id.info_viewPager, "field 'infoViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InformationAcquisitionActivity target = this.target;
    // target is nulled before the fields are cleared, and this is what makes a second unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.topLine = null;
    target.Slidtab = null;
    target.infoViewPager = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
