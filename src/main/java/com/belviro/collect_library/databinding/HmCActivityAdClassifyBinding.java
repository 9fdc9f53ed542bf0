/*
 * Typed binding for the hm_c_activity_ad_classify layout with no view fields; the static methods
 * build it or attach it through ViewDataBinding and the default binding component.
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
 * Holds the views of R.layout.hm_c_activity_ad_classify that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCActivityAdClassifyBinding extends ViewDataBinding {
  /**
   * Passes the component, root view and observed-field count straight to ViewDataBinding.
   */
  protected HmCActivityAdClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout into root; with attachToRoot false the view comes back unattached but
   * still gets its layout params from root.
   */
  @NonNull
  public static HmCActivityAdClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HmCActivityAdClassifyBinding>inflateInternal(inflater, R.layout.hm_c_activity_ad_classify, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view's layout_ attributes are not turned into layout
   * params.
   */
  @NonNull
  public static HmCActivityAdClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HmCActivityAdClassifyBinding>inflateInternal(inflater, R.layout.hm_c_activity_ad_classify, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout and casts the result to this type.
   */
  public static HmCActivityAdClassifyBinding bind(@NonNull View view) {
    return (HmCActivityAdClassifyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_ad_classify);
  }
}
