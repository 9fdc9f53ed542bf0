/*
 * Binds AutoWifiNetConfigActivity's next button, SSID label, password field and title into the
 * activity. Clicks on the next button and on lift_back_iv go to the activity's onClick(View).
 * References to both clickable views are kept so that unbind() can remove their listeners.
 * unbind() first nulls the activity's four view fields and throws if it is called a second time.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AutoWifiNetConfigActivity_ViewBinding implements Unbinder {
  private AutoWifiNetConfigActivity target;

  private View viewBtnNext;

  private View viewLiftBackIv;

  public AutoWifiNetConfigActivity_ViewBinding(AutoWifiNetConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoWifiNetConfigActivity_ViewBinding(final AutoWifiNetConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the same view object is cast into
    // btnNext and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.tvSSID, "field 'tvSSID'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'tvTitle'", TextView.class);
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
    AutoWifiNetConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.tvSSID = null;
    target.edtPassword = null;
    target.tvTitle = null;

    // The anonymous listeners capture the activity, so clearing them stops these views from
    // keeping it reachable after unbinding.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLiftBackIv.setOnClickListener(null);
    viewLiftBackIv = null;
  }
}
