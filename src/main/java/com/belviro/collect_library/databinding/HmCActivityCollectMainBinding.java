/*
 * Declares the binding type for the main collect screen's layout, holding its app bar,
 * coordinator, fragment container, toolbar and three included sub-bindings. The bindable values
 * are the Wi-Fi flag, a CommonParam and a CollectRequestParam. Getters here return them, and the
 * setters, left abstract, belong to the generated implementation. The static inflate and bind
 * overloads all end up creating or attaching the binding for R.layout.hm_c_activity_collect_main.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.CollectRequestParam;
import com.belviro.collect_library.comm.entity.CommonParam;

public abstract class HmCActivityCollectMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView fragmentC;

  /**
   * Binding of an included layout. It is registered as contained in the constructor, so it rebinds
   * together with this one.
   */
  @NonNull
  public final HmCCollectHeaderBinding mHeader;

  @NonNull
  public final HmCTopLayoutBinding mTopLayout;

  @NonNull
  public final HmCWifiTipBinding mWifi;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Backing fields that the abstract setters are expected to assign. Each getter returns the field
   * as-is, null until a setter runs.
   */
  @Bindable
  protected Boolean mShowWifi;

  @Bindable
  protected CommonParam mCommonParam;

  @Bindable
  protected CollectRequestParam mCollectRequestParam;

  protected HmCActivityCollectMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator,
      FragmentContainerView fragmentC, HmCCollectHeaderBinding mHeader,
      HmCTopLayoutBinding mTopLayout, HmCWifiTipBinding mWifi, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.fragmentC = fragmentC;
    this.mHeader = mHeader;
    // Registering each included binding makes this binding's execution drive its children's
    // pending bindings as well.
    setContainedBinding(this.mHeader);
    this.mTopLayout = mTopLayout;
    setContainedBinding(this.mTopLayout);
    this.mWifi = mWifi;
    setContainedBinding(this.mWifi);
    this.toolBar = toolBar;
  }

  public abstract void setShowWifi(@Nullable Boolean showWifi);

  @Nullable
  public Boolean getShowWifi() {
    return mShowWifi;
  }

  public abstract void setCommonParam(@Nullable CommonParam commonParam);

  @Nullable
  public CommonParam getCommonParam() {
    return mCommonParam;
  }

  public abstract void setCollectRequestParam(@Nullable CollectRequestParam collectRequestParam);

  @Nullable
  public CollectRequestParam getCollectRequestParam() {
    return mCollectRequestParam;
  }

  @NonNull
  public static HmCActivityCollectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent and passes the parent and attach flag
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityCollectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HmCActivityCollectMainBinding>inflateInternal(inflater, R.layout.hm_c_activity_collect_main, root, attachToRoot, component);
  }

  @NonNull
  public static HmCActivityCollectMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityCollectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view has to be added to a hierarchy by the
    // caller.
    return ViewDataBinding.<HmCActivityCollectMainBinding>inflateInternal(inflater, R.layout.hm_c_activity_collect_main, null, false, component);
  }

  public static HmCActivityCollectMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HmCActivityCollectMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library builds for a view inflated from this layout.
    return (HmCActivityCollectMainBinding)bind(component, view, R.layout.hm_c_activity_collect_main);
  }
}
