/*
 * Static entry points for the hm_c_collect_other binding. Both inflate overloads and bind go
 * through ViewDataBinding with the default DataBindingComponent, which builds the concrete binding
 * from the layout id, so callers never construct one directly. No view fields are declared, so the
 * returned binding only gives access to the root.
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
 * Holds the views of R.layout.hm_c_collect_other that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCCollectOtherBinding extends ViewDataBinding {
  protected HmCCollectOtherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCCollectOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params, and the caller adds the root
    // itself.
    return ViewDataBinding.<HmCCollectOtherBinding>inflateInternal(inflater, R.layout.hm_c_collect_other, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCCollectOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from the layout file alone.
    return ViewDataBinding.<HmCCollectOtherBinding>inflateInternal(inflater, R.layout.hm_c_collect_other, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCCollectOtherBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an inflated hm_c_collect_other.
    return (HmCCollectOtherBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_collect_other);
  }
}
