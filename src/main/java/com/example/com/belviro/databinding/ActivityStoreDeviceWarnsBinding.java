/*
 * Typed holder for the activity_store_device_warns layout: a back icon, a RecyclerView, its
 * SmartRefreshLayout container and a title, assigned once by the protected constructor to public
 * final fields. The inflate overloads pass that layout id to inflateInternal, and the ones without
 * a component argument use the default component. bind attaches to an existing root view of the
 * same layout.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityStoreDeviceWarnsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the layout's fixed order; _localFieldCount is passed through to the base
   * binding.
   */
  protected ActivityStoreDeviceWarnsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, RecyclerView recyclerview,
      SmartRefreshLayout smartRefreshLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerview = recyclerview;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true, the result is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static ActivityStoreDeviceWarnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreDeviceWarnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreDeviceWarnsBinding>inflateInternal(inflater, R.layout.activity_store_device_warns, root, attachToRoot, component);
  }

  /**
   * Uses no parent, so the inflated tree is returned detached.
   */
  @NonNull
  public static ActivityStoreDeviceWarnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreDeviceWarnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreDeviceWarnsBinding>inflateInternal(inflater, R.layout.activity_store_device_warns, null, false, component);
  }

  /**
   * The view must be the root of this layout for the cast in the two-argument overload to hold.
   */
  public static ActivityStoreDeviceWarnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreDeviceWarnsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityStoreDeviceWarnsBinding)bind(component, view, R.layout.activity_store_device_warns);
  }
}
