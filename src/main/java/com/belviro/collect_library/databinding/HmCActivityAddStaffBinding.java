/*
 * Declares the typed handle for the hm_c_activity_add_staff layout. It holds final view
 * references, filled once by the constructor, and three bindable variables (staff, upload flag,
 * store data) whose setters a subclass supplies. Static factories either inflate the layout or
 * attach to a view already inflated from it, and they end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. When the caller passes no binding component, the
 * default one is used. The included top layout is kept as its own nested binding, mTop, and linked
 * to this binding in the constructor.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.HmCCollectCommStore;
import com.belviro.collect_library.comm.entity.HmCStaffInfoVo;
import com.belviro.collect_library.widget.HmCValueInput;
import com.belviro.collect_library.widget.HmCValueText;

public abstract class HmCActivityAddStaffBinding extends ViewDataBinding {
  @NonNull
  public final TextView mHealthy;

  @NonNull
  public final RecyclerView mHealthyRecyclerView;

  @NonNull
  public final RadioButton mMan;

  @NonNull
  public final HmCValueInput mName;

  @NonNull
  public final HmCValueInput mNumber;

  @NonNull
  public final TextView mOther;

  @NonNull
  public final RecyclerView mOtherRecyclerView;

  @NonNull
  public final RadioGroup mRadioGroup;

  @NonNull
  public final TextView mSubmit;

  /**
   * This is the binding of the included top layout rather than a plain view, so it has its own
   * variables and its own pending state.
   */
  @NonNull
  public final HmCTopLayoutBinding mTop;

  @NonNull
  public final HmCValueText mValid;

  @NonNull
  public final RadioButton mWoman;

  /**
   * Stored here only so getStaff can return it; the subclass setter is what writes it and requests
   * a rebind, so it stays null until setStaff runs.
   */
  @Bindable
   protected HmCStaffInfoVo mStaff;

  @Bindable
   protected Boolean mIsUploading;

  @Bindable
   protected HmCCollectCommStore mFoodDrugVo;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observed-object slots the
   * subclass will register; the view arguments are stored unchanged.
   */
  protected HmCActivityAddStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mHealthy, RecyclerView mHealthyRecyclerView, RadioButton mMan, HmCValueInput mName,
      HmCValueInput mNumber, TextView mOther, RecyclerView mOtherRecyclerView,
      RadioGroup mRadioGroup, TextView mSubmit, HmCTopLayoutBinding mTop, HmCValueText mValid,
      RadioButton mWoman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mHealthy = mHealthy;
    this.mHealthyRecyclerView = mHealthyRecyclerView;
    this.mMan = mMan;
    this.mName = mName;
    this.mNumber = mNumber;
    this.mOther = mOther;
    this.mOtherRecyclerView = mOtherRecyclerView;
    this.mRadioGroup = mRadioGroup;
    this.mSubmit = mSubmit;
    this.mTop = mTop;
    // Must come after mTop is assigned, because the call reads the field; it links the nested
    // binding to this one as its container.
    setContainedBinding(this.mTop);
    this.mValid = mValid;
    this.mWoman = mWoman;
  }

  public abstract void setStaff(@Nullable HmCStaffInfoVo staff);

  @Nullable
  public HmCStaffInfoVo getStaff() {
    return mStaff;
  }

  public abstract void setIsUploading(@Nullable Boolean isUploading);

  @Nullable
  public Boolean getIsUploading() {
    return mIsUploading;
  }

  public abstract void setFoodDrugVo(@Nullable HmCCollectCommStore foodDrugVo);

  @Nullable
  public HmCCollectCommStore getFoodDrugVo() {
    return mFoodDrugVo;
  }

  @NonNull
  public static HmCActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null, and then
    // no parent is involved.
    return ViewDataBinding.<HmCActivityAddStaffBinding>inflateInternal(inflater, R.layout.hm_c_activity_add_staff, root, attachToRoot, component);
  }

  @NonNull
  public static HmCActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityAddStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<HmCActivityAddStaffBinding>inflateInternal(inflater, R.layout.hm_c_activity_add_staff, null, false, component);
  }

  public static HmCActivityAddStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HmCActivityAddStaffBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.hm_c_activity_add_staff, so the cast holds only for a view
    // inflated from that layout.
    return (HmCActivityAddStaffBinding)bind(component, view, R.layout.hm_c_activity_add_staff);
  }
}
