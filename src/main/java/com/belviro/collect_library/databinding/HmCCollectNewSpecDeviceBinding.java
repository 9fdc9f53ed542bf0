/*
 * Declares the binding for the hm_c_collect_new_spec_device layout: final references to its views,
 * three bindable variables, and static factories that inflate or bind that layout. A concrete
 * subclass supplies the variable setters, stores each value in the protected field and drives the
 * view updates. The getters only return whatever the subclass last stored. Each factory resolves
 * to the library's inflateInternal or bind, which build the concrete binding for this layout id
 * and cast it to this type.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.base_library.listener.UserClickLisenter;
import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.SpecialTypeVo;
import com.belviro.collect_library.widget.HmCValueInput;
import com.belviro.collect_library.widget.HmCValueText;

/**
 * Code works against this abstract type, while the subclass holds the dirty-flag logic.
 */
public abstract class HmCCollectNewSpecDeviceBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked NonNull. It is assigned once in the constructor from views
   * the subclass found in the inflated layout.
   */
  @NonNull
  public final ImageView categoryTip;

  @NonNull
  public final CheckBox checkUnit;

  @NonNull
  public final ImageView codeTip;

  @NonNull
  public final ImageView constructionUnitTip;

  @NonNull
  public final ImageView contactNumberTip;

  @NonNull
  public final HmCValueText dateOfUse;

  @NonNull
  public final ImageView designUnitTip;

  @NonNull
  public final HmCValueText deviceType;

  @NonNull
  public final HmCValueText deviceUse;

  @NonNull
  public final HmCValueText deviceUseYear;

  @NonNull
  public final ImageView fixedLineTelephoneTip;

  @NonNull
  public final ImageView inspectionOrganizationTip;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final ImageView manufacturerTip;

  @NonNull
  public final ImageView mobilePhoneTip;

  @NonNull
  public final ImageView modelTip;

  @NonNull
  public final NestedScrollView nestedSV;

  @NonNull
  public final ImageView postalCodeTip;

  @NonNull
  public final ImageView productTip;

  /**
   * Several fields come in pairs: an HmCValueInput for editing and an HmCValueText for the same
   * field, such as the credit code, telephone and unit.
   */
  @NonNull
  public final HmCValueInput propertyCreditCode;

  @NonNull
  public final HmCValueText propertyCreditCodeText;

  @NonNull
  public final ImageView propertyCreditCodeTip;

  @NonNull
  public final HmCValueInput propertyRightOrgTelephone;

  @NonNull
  public final HmCValueText propertyRightOrgTelephoneText;

  @NonNull
  public final HmCValueInput propertyRightUnit;

  @NonNull
  public final HmCValueText propertyRightUnitText;

  @NonNull
  public final ImageView propertyRightUnitTip;

  @NonNull
  public final ImageView securityAdministratorTip;

  @NonNull
  public final ImageView testOrganizationTip;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvFTitle;

  @NonNull
  public final ImageView unitNoTip;

  @NonNull
  public final HmCValueInput useCreditCode;

  @NonNull
  public final ImageView useCreditCodeTip;

  @NonNull
  public final HmCValueInput useOrgAddress;

  @NonNull
  public final ImageView varietiesTip;

  /**
   * The Bindable fields are protected so the subclass setters can assign them directly. Each stays
   * null until its setter is called.
   */
  @Bindable
  protected UserClickLisenter mUserClickLisenter;

  @Bindable
  protected Boolean mSameAsUser;

  @Bindable
  protected SpecialTypeVo mSpecialTypeVo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding. The view arguments must arrive in this exact order, because assignment goes
   * by position.
   */
  protected HmCCollectNewSpecDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView categoryTip, CheckBox checkUnit, ImageView codeTip,
      ImageView constructionUnitTip, ImageView contactNumberTip, HmCValueText dateOfUse,
      ImageView designUnitTip, HmCValueText deviceType, HmCValueText deviceUse,
      HmCValueText deviceUseYear, ImageView fixedLineTelephoneTip,
      ImageView inspectionOrganizationTip, LinearLayout llBase, ImageView manufacturerTip,
      ImageView mobilePhoneTip, ImageView modelTip, NestedScrollView nestedSV,
      ImageView postalCodeTip, ImageView productTip, HmCValueInput propertyCreditCode,
      HmCValueText propertyCreditCodeText, ImageView propertyCreditCodeTip,
      HmCValueInput propertyRightOrgTelephone, HmCValueText propertyRightOrgTelephoneText,
      HmCValueInput propertyRightUnit, HmCValueText propertyRightUnitText,
      ImageView propertyRightUnitTip, ImageView securityAdministratorTip,
      ImageView testOrganizationTip, TextView tvComplete, TextView tvFTitle, ImageView unitNoTip,
      HmCValueInput useCreditCode, ImageView useCreditCodeTip, HmCValueInput useOrgAddress,
      ImageView varietiesTip) {
    // The base state has to be set up by super before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTip = categoryTip;
    this.checkUnit = checkUnit;
    this.codeTip = codeTip;
    this.constructionUnitTip = constructionUnitTip;
    this.contactNumberTip = contactNumberTip;
    this.dateOfUse = dateOfUse;
    this.designUnitTip = designUnitTip;
    this.deviceType = deviceType;
    this.deviceUse = deviceUse;
    this.deviceUseYear = deviceUseYear;
    this.fixedLineTelephoneTip = fixedLineTelephoneTip;
    this.inspectionOrganizationTip = inspectionOrganizationTip;
    this.llBase = llBase;
    this.manufacturerTip = manufacturerTip;
    this.mobilePhoneTip = mobilePhoneTip;
    this.modelTip = modelTip;
    this.nestedSV = nestedSV;
    this.postalCodeTip = postalCodeTip;
    this.productTip = productTip;
    this.propertyCreditCode = propertyCreditCode;
    this.propertyCreditCodeText = propertyCreditCodeText;
    this.propertyCreditCodeTip = propertyCreditCodeTip;
    this.propertyRightOrgTelephone = propertyRightOrgTelephone;
    this.propertyRightOrgTelephoneText = propertyRightOrgTelephoneText;
    this.propertyRightUnit = propertyRightUnit;
    this.propertyRightUnitText = propertyRightUnitText;
    this.propertyRightUnitTip = propertyRightUnitTip;
    this.securityAdministratorTip = securityAdministratorTip;
    this.testOrganizationTip = testOrganizationTip;
    this.tvComplete = tvComplete;
    this.tvFTitle = tvFTitle;
    this.unitNoTip = unitNoTip;
    this.useCreditCode = useCreditCode;
    this.useCreditCodeTip = useCreditCodeTip;
    this.useOrgAddress = useOrgAddress;
    this.varietiesTip = varietiesTip;
  }

  /**
   * The subclass implementation is expected to store the value in mUserClickLisenter and schedule
   * a rebind. The getter returns that stored value.
   */
  public abstract void setUserClickLisenter(@Nullable UserClickLisenter userClickLisenter);

  @Nullable
  public UserClickLisenter getUserClickLisenter() {
    return mUserClickLisenter;
  }

  /**
   * A null Boolean is allowed here, so the subclass must decide how null is treated when it binds.
   */
  public abstract void setSameAsUser(@Nullable Boolean sameAsUser);

  @Nullable
  public Boolean getSameAsUser() {
    return mSameAsUser;
  }

  public abstract void setSpecialTypeVo(@Nullable SpecialTypeVo specialTypeVo);

  @Nullable
  public SpecialTypeVo getSpecialTypeVo() {
    return mSpecialTypeVo;
  }

  /**
   * Uses the process-wide default DataBindingComponent, which may be null if none was set.
   */
  @NonNull
  public static HmCCollectNewSpecDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCCollectNewSpecDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout parameters from a parent are not
    // applied.
    return (HmCCollectNewSpecDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hm_c_collect_new_spec_device, null, false, component);
  }

  @NonNull
  public static HmCCollectNewSpecDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. The binding is still
    // returned, not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCCollectNewSpecDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is untyped and is passed through to inflateInternal unchanged.
    return (HmCCollectNewSpecDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hm_c_collect_new_spec_device, root, attachToRoot, component);
  }

  @NonNull
  public static HmCCollectNewSpecDeviceBinding bind(@NonNull View view) {
    // Wraps an already-inflated view that must come from this layout. The bind call is given this
    // layout's id to find the matching concrete binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCCollectNewSpecDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind. The cast fails if the view tree does not resolve to this
    // binding type.
    return (HmCCollectNewSpecDeviceBinding)bind(component, view, R.layout.hm_c_collect_new_spec_device);
  }
}
