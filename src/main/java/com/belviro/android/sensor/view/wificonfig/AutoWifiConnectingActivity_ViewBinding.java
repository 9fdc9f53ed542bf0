/*
 * Binds AutoWifiConnectingActivity's title, status text, retry button and animation image from a
 * root view into the activity's fields. It also sends clicks on the retry button and on
 * lift_back_iv to the activity's single onClick(View). Both clickable views are kept in private
 * fields so that unbind() can detach their listeners after it clears the activity's fields.
 * unbind() works only once per binding; a second call throws.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AutoWifiConnectingActivity_ViewBinding implements Unbinder {
  private AutoWifiConnectingActivity target;

  private View viewBtnRetry;

  private View viewLiftBackIv;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, or
   * the required lookups fail with an exception.
   */
  public AutoWifiConnectingActivity_ViewBinding(AutoWifiConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoWifiConnectingActivity_ViewBinding(final AutoWifiConnectingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgAnimation = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imgAnimation'", ImageView.class);
    // This view is bound for its click only, so the activity gets no field for it; the reference
    // kept here exists just so unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.lift_back_iv, "method 'onClick'");
    viewLiftBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoWifiConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.btnRetry = null;
    target.imgAnimation = null;

    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewLiftBackIv.setOnClickListener(null);
    viewLiftBackIv = null;
  }
}
