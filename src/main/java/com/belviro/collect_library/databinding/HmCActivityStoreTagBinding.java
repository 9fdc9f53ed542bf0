/*
 * Declares the binding type for hm_c_activity_store_tag with no view fields, because the layout
 * has no views with ids that the binding maps. The static methods inflate or bind the layout
 * through ViewDataBinding using the default component and the layout id.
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
 * Holds the views of R.layout.hm_c_activity_store_tag that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCActivityStoreTagBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count are passed to the parent.
   */
  protected HmCActivityStoreTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCActivityStoreTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the layout is attached to root depends on attachToRoot; root supplies layout params
    // either way.
    return ViewDataBinding.<HmCActivityStoreTagBinding>inflateInternal(inflater, R.layout.hm_c_activity_store_tag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCActivityStoreTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent view, so no layout params come from one.
    return ViewDataBinding.<HmCActivityStoreTagBinding>inflateInternal(inflater, R.layout.hm_c_activity_store_tag, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCActivityStoreTagBinding bind(@NonNull View view) {
    // Valid only for a view that is the root of this layout.
    return (HmCActivityStoreTagBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_store_tag);
  }
}
