/*
 * Binds a WifiErrorFragment's indicator image, error text and settings button from a source view
 * into the fragment's fields, and routes debounced clicks on the button to the fragment's
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.belviro.android.video.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class WifiErrorFragment_ViewBinding implements Unbinder {
  private WifiErrorFragment target;

  private View toSettingView;

  public WifiErrorFragment_ViewBinding(final WifiErrorFragment target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_setting, "field 'toSetting' and method 'onViewClicked'");
    target.toSetting = Utils.castView(view, R.id.to_setting, "field 'toSetting'", Button.class);
    // Keeps its own reference to the button view so unbind can detach the listener after the
    // fragment's fields are nulled.
    toSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WifiErrorFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.tvError = null;
    target.toSetting = null;

    toSettingView.setOnClickListener(null);
    toSettingView = null;
  }
}
