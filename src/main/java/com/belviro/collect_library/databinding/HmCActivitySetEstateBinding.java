/*
 * Gives the hm_c_activity_set_estate layout a binding class with no view fields, because none of
 * its views has an id the binding maps. The static inflate and bind methods route through
 * ViewDataBinding with the default component and return the subclass registered for this layout.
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
 * Holds the views of R.layout.hm_c_activity_set_estate that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCActivitySetEstateBinding extends ViewDataBinding {
  /**
   * Holds no views; the parent keeps only the root and the local field count.
   */
  protected HmCActivitySetEstateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCActivitySetEstateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root; attachToRoot decides whether the layout is added to root or only takes
    // its layout params.
    return ViewDataBinding.<HmCActivitySetEstateBinding>inflateInternal(inflater, R.layout.hm_c_activity_set_estate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCActivitySetEstateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return ViewDataBinding.<HmCActivitySetEstateBinding>inflateInternal(inflater, R.layout.hm_c_activity_set_estate, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCActivitySetEstateBinding bind(@NonNull View view) {
    // The view must be this layout's root for the lookup by layout id to give this type.
    return (HmCActivitySetEstateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_set_estate);
  }
}
