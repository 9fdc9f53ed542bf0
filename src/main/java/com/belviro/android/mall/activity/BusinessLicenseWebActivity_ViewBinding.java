/*
 * Looks up the root FrameLayout and the back button in the given view, stores the FrameLayout in
 * the activity's webBusRoot field and sends back-button clicks to onViewClicked. unbind clears
 * both and may run only once per binding.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * ButterKnife binding of BusinessLicenseWebActivity, as butterknife-compiler writes it from the
 * activity's @BindView field and @OnClick method (the build runs no annotation processor).
 */
public class BusinessLicenseWebActivity_ViewBinding implements Unbinder {
  private BusinessLicenseWebActivity target;

  private View viewBack;

  public BusinessLicenseWebActivity_ViewBinding(BusinessLicenseWebActivity target) {
    // Uses the window's decor view as the search root, so both ids must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessLicenseWebActivity_ViewBinding(final BusinessLicenseWebActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a FrameLayout, naming the field in the
    // message.
    target.webBusRoot = Utils.findRequiredViewAsType(source, R.id.web_bus_root, "field 'webBusRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_bus_web_back, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    viewBack = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so onViewClicked is not run twice
    // by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessLicenseWebActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webBusRoot = null;

    // Removing the listener drops the listener's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
