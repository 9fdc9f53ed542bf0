/*
 * Declares the typed handle for the hm_c_activity_add_subject layout. It holds final view
 * references set once in the constructor and one bindable subject variable whose setter a subclass
 * implements. Static factories inflate this layout or attach to a view already inflated from it,
 * using the default binding component when none is given. The included top layout is held as the
 * nested binding mClTop.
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
import com.belviro.collect_library.comm.entity.HmCSubjectVo;
import com.belviro.collect_library.widget.HmCValueInput;
import com.belviro.collect_library.widget.HmCValueText;

public abstract class HmCActivityAddSubjectBinding extends ViewDataBinding {
  /**
   * This is the binding of the included top layout, with its own state; the constructor links it
   * to this binding.
   */
  @NonNull
  public final HmCTopLayoutBinding mClTop;

  @NonNull
  public final HmCValueText mIndustry;

  @NonNull
  public final HmCValueText mSArea;

  @NonNull
  public final HmCValueInput mSCode;

  @NonNull
  public final HmCValueInput mSLegal;

  @NonNull
  public final HmCValueInput mSName;

  @NonNull
  public final HmCValueInput mSPhone;

  @NonNull
  public final TextView mSubmit;

  /**
   * Returned by getSubject; only the subclass setter writes it, so it stays null until setSubject
   * runs.
   */
  @Bindable
   protected HmCSubjectVo mSubject;

  /**
   * _localFieldCount goes to ViewDataBinding as the count of observed slots a subclass will use.
   */
  protected HmCActivityAddSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HmCTopLayoutBinding mClTop, HmCValueText mIndustry, HmCValueText mSArea,
      HmCValueInput mSCode, HmCValueInput mSLegal, HmCValueInput mSName, HmCValueInput mSPhone,
      TextView mSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mClTop = mClTop;
    // Called after the field is assigned, because it reads this.mClTop.
    setContainedBinding(this.mClTop);
    this.mIndustry = mIndustry;
    this.mSArea = mSArea;
    this.mSCode = mSCode;
    this.mSLegal = mSLegal;
    this.mSName = mSName;
    this.mSPhone = mSPhone;
    this.mSubmit = mSubmit;
  }

  public abstract void setSubject(@Nullable HmCSubjectVo subject);

  @Nullable
  public HmCSubjectVo getSubject() {
    return mSubject;
  }

  @NonNull
  public static HmCActivityAddSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityAddSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HmCActivityAddSubjectBinding>inflateInternal(inflater, R.layout.hm_c_activity_add_subject, root, attachToRoot, component);
  }

  @NonNull
  public static HmCActivityAddSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityAddSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and not attached, so the caller must add the root view itself.
    return ViewDataBinding.<HmCActivityAddSubjectBinding>inflateInternal(inflater, R.layout.hm_c_activity_add_subject, null, false, component);
  }

  public static HmCActivityAddSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HmCActivityAddSubjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.hm_c_activity_add_subject, so the cast holds only for a view
    // inflated from that layout.
    return (HmCActivityAddSubjectBinding)bind(component, view, R.layout.hm_c_activity_add_subject);
  }
}
