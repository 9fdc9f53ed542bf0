/*
 * Typed binding for hm_c_activity_crop that exposes no view fields; get it through inflate or
 * bind, both of which use the default binding component.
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
 * Holds the views of R.layout.hm_c_activity_crop that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCActivityCropBinding extends ViewDataBinding {
  /**
   * Forwards the component, root and observed-field count to ViewDataBinding unchanged.
   */
  protected HmCActivityCropBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With a non-null root the view takes its layout params from root; it is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static HmCActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HmCActivityCropBinding>inflateInternal(inflater, R.layout.hm_c_activity_crop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent: the root view's layout_ attributes are not turned into layout params,
   * and the view is left unattached.
   */
  @NonNull
  public static HmCActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HmCActivityCropBinding>inflateInternal(inflater, R.layout.hm_c_activity_crop, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from hm_c_activity_crop and casts the result.
   */
  public static HmCActivityCropBinding bind(@NonNull View view) {
    return (HmCActivityCropBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_crop);
  }
}
