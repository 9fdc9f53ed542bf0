/*
 * Static entry points for the hm_c_include_camera_device_detail binding. Both inflate overloads
 * and bind go through ViewDataBinding with the default DataBindingComponent, which creates the
 * concrete binding for this layout id, so no caller constructs it. The class declares no view
 * fields, so its children are not reachable through the binding, only its root.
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
 * Holds the views of R.layout.hm_c_include_camera_device_detail that have an id: none of its views is used by the code; the mapper still inflates it.
 */
public abstract class HmCIncludeCameraDeviceDetailBinding extends ViewDataBinding {
  protected HmCIncludeCameraDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HmCIncludeCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the view detached; root is used only for its layout params.
    return ViewDataBinding.<HmCIncludeCameraDeviceDetailBinding>inflateInternal(inflater, R.layout.hm_c_include_camera_device_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCIncludeCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps only the layout params its own file gives it.
    return ViewDataBinding.<HmCIncludeCameraDeviceDetailBinding>inflateInternal(inflater, R.layout.hm_c_include_camera_device_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCIncludeCameraDeviceDetailBinding bind(@NonNull View view) {
    // The cast is valid only when view is the root of an inflated
    // hm_c_include_camera_device_detail.
    return (HmCIncludeCameraDeviceDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_include_camera_device_detail);
  }
}
