/*
 * Abstract binding of hm_c_wifi_tip that exposes its two id'd TextViews as final fields. The
 * subclass constructor finds those views and passes them in, while inflate and bind go through
 * ViewDataBinding with the default DataBindingComponent to get that subclass from the layout id.
 * Callers use the fields directly, for example to set text or a click listener.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;

/**
 * Holds the views of R.layout.hm_c_wifi_tip that have an id: the Wi-Fi hint bar and its close button.
 */
public abstract class HmCWifiTipBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; it holds whichever view has the id mTvWifiDelete in the layout.
   */
  @NonNull
  public final android.widget.TextView mTvWifiDelete;

  @NonNull
  public final android.widget.TextView mTvWifiTip;

  /**
   * The view arguments arrive in the order HmCWifiTipBindingImpl passes them: the delete view
   * first, then the tip.
   */
  protected HmCWifiTipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mTvWifiDelete, android.widget.TextView mTvWifiTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTvWifiDelete = mTvWifiDelete;
    this.mTvWifiTip = mTvWifiTip;
  }

  @NonNull
  public static HmCWifiTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the caller attaches the view.
    return ViewDataBinding.<HmCWifiTipBinding>inflateInternal(inflater, R.layout.hm_c_wifi_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCWifiTipBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HmCWifiTipBinding>inflateInternal(inflater, R.layout.hm_c_wifi_tip, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCWifiTipBinding bind(@NonNull View view) {
    // The cast holds only for the root of an inflated hm_c_wifi_tip.
    return (HmCWifiTipBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_wifi_tip);
  }
}
