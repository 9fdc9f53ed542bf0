/*
 * Provides a binding type for hm_c_activity_staff_info with no view fields, since the layout has
 * no views with ids that the binding maps. Inflation and binding go through ViewDataBinding with
 * DataBindingUtil's default component, keyed by this layout's id.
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
 * Holds the views of R.layout.hm_c_activity_staff_info that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCActivityStaffInfoBinding extends ViewDataBinding {
  /**
   * Stores nothing of its own; only the root and field count reach the parent.
   */
  protected HmCActivityStaffInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCActivityStaffInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout params.
    return ViewDataBinding.<HmCActivityStaffInfoBinding>inflateInternal(inflater, R.layout.hm_c_activity_staff_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCActivityStaffInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a parent are not applied.
    return ViewDataBinding.<HmCActivityStaffInfoBinding>inflateInternal(inflater, R.layout.hm_c_activity_staff_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCActivityStaffInfoBinding bind(@NonNull View view) {
    // Returns the binding for a view that is the root of this layout.
    return (HmCActivityStaffInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_staff_info);
  }
}
