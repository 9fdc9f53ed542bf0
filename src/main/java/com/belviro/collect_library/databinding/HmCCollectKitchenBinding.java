/*
 * Supplies the binding type for hm_c_collect_kitchen with no view fields, since the layout has no
 * views with ids that the binding maps. Inflating and binding go through ViewDataBinding with the
 * default component and this layout's id.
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
 * Holds the views of R.layout.hm_c_collect_kitchen that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCCollectKitchenBinding extends ViewDataBinding {
  /**
   * Holds nothing beyond what the parent keeps: root and local field count.
   */
  protected HmCCollectKitchenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCCollectKitchenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the layout to root and only taking root's layout params.
    return ViewDataBinding.<HmCCollectKitchenBinding>inflateInternal(inflater, R.layout.hm_c_collect_kitchen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCCollectKitchenBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so the root gets no layout params from a parent.
    return ViewDataBinding.<HmCCollectKitchenBinding>inflateInternal(inflater, R.layout.hm_c_collect_kitchen, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCCollectKitchenBinding bind(@NonNull View view) {
    // Expects the root view of this layout.
    return (HmCCollectKitchenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_collect_kitchen);
  }
}
