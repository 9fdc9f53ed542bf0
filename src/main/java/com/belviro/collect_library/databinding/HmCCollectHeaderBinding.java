/*
 * Declares the typed view holder for the hm_c_collect_header layout. It holds thirteen final view
 * references, four bindable variables with abstract setters and plain getters, and static
 * factories that inflate the layout or bind an existing view. The non-deprecated factories supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which pass
 * R.layout.hm_c_collect_header to ViewDataBinding, so every path yields a binding for this one
 * layout. A caller gets an instance from a factory and then supplies data through the four
 * setters, whose behavior lives in the concrete subclass.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.CollectRequestParam;
import com.belviro.collect_library.comm.entity.CommonParam;
import com.belviro.collect_library.widget.HmCOptionView;
import com.belviro.collect_library.widget.HmCValueInput;
import com.belviro.collect_library.widget.HmCValueText;

@SuppressWarnings("ALL")
public abstract class HmCCollectHeaderBinding extends ViewDataBinding {
  @NonNull
  public final HmCOptionView collectTypeOption;

  @NonNull
  public final HmCValueText collectTypeValue;

  @NonNull
  public final HmCOptionView detailAddressOption;

  @NonNull
  public final HmCValueInput detailAddressValue;

  @NonNull
  public final HmCOptionView economicObjectOption;

  @NonNull
  public final HmCValueText economicObjectValue;

  @NonNull
  public final HmCOptionView locationOption;

  @NonNull
  public final HmCValueText locationValue;

  @NonNull
  public final TextView tvCheckConnected;

  @NonNull
  public final TextView tvConnectedEco;

  @NonNull
  public final TextView tvEconomicObjectOption;

  @NonNull
  public final TextView tvLocationOption;

  @NonNull
  public final TextView tvReLocate;

  /**
   * Boxed, so null is possible alongside true and false; getSpecDevice returns whatever was last
   * stored, or null before any set.
   */
  @Bindable
  protected Boolean mSpecDevice;

  /**
   * Also boxed and nullable; getShowWifi reads back only this field.
   */
  @Bindable
  protected Boolean mShowWifi;

  /**
   * Parameter objects; their getters return null until the matching setter runs.
   */
  @Bindable
  protected CommonParam mCommonParam;

  @Bindable
  protected CollectRequestParam mCollectRequestParam;

  /**
   * Views arrive in a fixed order that must match the subclass's arguments; swapping two views of
   * the same type would still compile but would bind the wrong view.
   */
  protected HmCCollectHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HmCOptionView collectTypeOption, HmCValueText collectTypeValue,
      HmCOptionView detailAddressOption, HmCValueInput detailAddressValue,
      HmCOptionView economicObjectOption, HmCValueText economicObjectValue,
      HmCOptionView locationOption, HmCValueText locationValue, TextView tvCheckConnected,
      TextView tvConnectedEco, TextView tvEconomicObjectOption, TextView tvLocationOption,
      TextView tvReLocate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectTypeOption = collectTypeOption;
    this.collectTypeValue = collectTypeValue;
    this.detailAddressOption = detailAddressOption;
    this.detailAddressValue = detailAddressValue;
    this.economicObjectOption = economicObjectOption;
    this.economicObjectValue = economicObjectValue;
    this.locationOption = locationOption;
    this.locationValue = locationValue;
    this.tvCheckConnected = tvCheckConnected;
    this.tvConnectedEco = tvConnectedEco;
    this.tvEconomicObjectOption = tvEconomicObjectOption;
    this.tvLocationOption = tvLocationOption;
    this.tvReLocate = tvReLocate;
  }

  /**
   * Abstract: the subclass decides how the value is stored and when the views refresh, and
   * getSpecDevice reflects a change only if that setter writes mSpecDevice.
   */
  public abstract void setSpecDevice(@Nullable Boolean specDevice);

  @Nullable
  public Boolean getSpecDevice() {
    return mSpecDevice;
  }

  public abstract void setShowWifi(@Nullable Boolean showWifi);

  @Nullable
  public Boolean getShowWifi() {
    return mShowWifi;
  }

  /**
   * Same contract as the other setters: getCommonParam only returns mCommonParam, so the subclass
   * must write that field.
   */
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
  public static HmCCollectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static HmCCollectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, so the layout id is always hm_c_collect_header.
    return ViewDataBinding.<HmCCollectHeaderBinding>inflateInternal(inflater, R.layout.hm_c_collect_header, root, attachToRoot, component);
  }

  @NonNull
  public static HmCCollectHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static HmCCollectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is not attached and gets no layout params
    // from a parent.
    return ViewDataBinding.<HmCCollectHeaderBinding>inflateInternal(inflater, R.layout.hm_c_collect_header, null, false, component);
  }

  public static HmCCollectHeaderBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link bind(View)}
   */
  @Deprecated
  public static HmCCollectHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from hm_c_collect_header; the layout id lets the base class
    // choose the matching binding class.
    return (HmCCollectHeaderBinding)bind(component, view, R.layout.hm_c_collect_header);
  }
}
