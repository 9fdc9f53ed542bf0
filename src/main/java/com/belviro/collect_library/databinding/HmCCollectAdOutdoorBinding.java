/*
 * Describes the outdoor-ad collect form: the nineteen views that have an id are exposed as final
 * fields, next to four bindable variables for the ad record, two Boolean flags and the click
 * listener. The setters are abstract and the getters return the protected fields, so stored values
 * and view updates depend on the subclass. Unlike the other layouts here, only the parent-taking
 * inflate overload and bind are offered.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;

/**
 * Holds the views of R.layout.hm_c_collect_ad_outdoor (the outdoor-ad collect form) that have an id,
 * plus its variables: the ad record, the uploading and show-error flags and the click listener.
 */
public abstract class HmCCollectAdOutdoorBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor. Like every view field below, it keeps the same view for
   * the life of the binding.
   */
  @NonNull
  public final android.widget.EditText etErrorDesc;

  /**
   * Custom option view from the library's widget package, kept with the same type as in the
   * layout.
   */
  @NonNull
  public final com.belviro.collect_library.widget.HmCOptionView kCompanyBidder;

  @NonNull
  public final com.belviro.collect_library.widget.HmCOptionView kCompanyOwner;

  @NonNull
  public final android.widget.LinearLayout llBase;

  /**
   * Scroll container that holds the form content.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView nestedSV;

  /**
   * rbReportErrorNo and rbReportErrorYes sit beside rgReportError; the code here passes them
   * separately and does not link them.
   */
  @NonNull
  public final android.widget.RadioButton rbReportErrorNo;

  @NonNull
  public final android.widget.RadioButton rbReportErrorYes;

  @NonNull
  public final android.widget.RadioGroup rgReportError;

  /**
   * rvAdImgs and rvAdPreviewImgs are two separate lists; this class sets neither an adapter nor a
   * layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAdImgs;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAdPreviewImgs;

  @NonNull
  public final android.widget.TextView tvComplete;

  @NonNull
  public final android.widget.TextView tvFTitle;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueText vAdClassify;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueText vAdGrade;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueText vAdMediaType;

  @NonNull
  public final com.belviro.collect_library.widget.HmCOptionView vAdTitleKey;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueInput vAdTitleValue;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueInput vCBidder;

  @NonNull
  public final com.belviro.collect_library.widget.HmCValueInput vCOwner;

  @Bindable
  protected com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor mAdOutdoor;

  /**
   * Boxed Boolean, so it may be null as well as true or false; callers unboxing it must allow for
   * null.
   */
  @Bindable
  protected java.lang.Boolean mIsUploading;

  /**
   * Also a boxed Boolean and null until a value is stored.
   */
  @Bindable
  protected java.lang.Boolean mIsShowError;

  /**
   * Listener variable; the type name UserClickLisenter is used as it stands.
   */
  @Bindable
  protected com.belviro.base_library.listener.UserClickLisenter mUserClickLisenter;

  /**
   * Parameters follow the field order, etErrorDesc first and vCOwner last; the subclass passes
   * views by slot in this same order.
   */
  protected HmCCollectAdOutdoorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etErrorDesc, com.belviro.collect_library.widget.HmCOptionView kCompanyBidder, com.belviro.collect_library.widget.HmCOptionView kCompanyOwner, android.widget.LinearLayout llBase, androidx.core.widget.NestedScrollView nestedSV, android.widget.RadioButton rbReportErrorNo, android.widget.RadioButton rbReportErrorYes, android.widget.RadioGroup rgReportError, androidx.recyclerview.widget.RecyclerView rvAdImgs, androidx.recyclerview.widget.RecyclerView rvAdPreviewImgs, android.widget.TextView tvComplete, android.widget.TextView tvFTitle, com.belviro.collect_library.widget.HmCValueText vAdClassify, com.belviro.collect_library.widget.HmCValueText vAdGrade, com.belviro.collect_library.widget.HmCValueText vAdMediaType, com.belviro.collect_library.widget.HmCOptionView vAdTitleKey, com.belviro.collect_library.widget.HmCValueInput vAdTitleValue, com.belviro.collect_library.widget.HmCValueInput vCBidder, com.belviro.collect_library.widget.HmCValueInput vCOwner) {
    // _localFieldCount sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etErrorDesc = etErrorDesc;
    this.kCompanyBidder = kCompanyBidder;
    this.kCompanyOwner = kCompanyOwner;
    this.llBase = llBase;
    this.nestedSV = nestedSV;
    this.rbReportErrorNo = rbReportErrorNo;
    this.rbReportErrorYes = rbReportErrorYes;
    this.rgReportError = rgReportError;
    this.rvAdImgs = rvAdImgs;
    this.rvAdPreviewImgs = rvAdPreviewImgs;
    this.tvComplete = tvComplete;
    this.tvFTitle = tvFTitle;
    this.vAdClassify = vAdClassify;
    this.vAdGrade = vAdGrade;
    this.vAdMediaType = vAdMediaType;
    this.vAdTitleKey = vAdTitleKey;
    this.vAdTitleValue = vAdTitleValue;
    this.vCBidder = vCBidder;
    this.vCOwner = vCOwner;
  }

  /**
   * Abstract, so the effect of setting the ad record depends entirely on the subclass.
   */
  public abstract void setAdOutdoor(@Nullable com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor adOutdoor);

  /**
   * Returns the field as it stands: null unless a subclass setter has stored a value.
   */
  @Nullable
  public com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor getAdOutdoor() {
    return mAdOutdoor;
  }

  /**
   * Takes a nullable Boolean; passing null is allowed by the signature.
   */
  public abstract void setIsUploading(@Nullable java.lang.Boolean isUploading);

  /**
   * May return null, so comparing with Boolean.TRUE avoids unboxing null.
   */
  @Nullable
  public java.lang.Boolean getIsUploading() {
    return mIsUploading;
  }

  /**
   * Abstract setter for the show-error flag; the subclass decides how it reaches the views.
   */
  public abstract void setIsShowError(@Nullable java.lang.Boolean isShowError);

  @Nullable
  public java.lang.Boolean getIsShowError() {
    return mIsShowError;
  }

  /**
   * Abstract setter for the click listener variable.
   */
  public abstract void setUserClickLisenter(@Nullable com.belviro.base_library.listener.UserClickLisenter userClickLisenter);

  /**
   * Null until a subclass setter stores a listener.
   */
  @Nullable
  public com.belviro.base_library.listener.UserClickLisenter getUserClickLisenter() {
    return mUserClickLisenter;
  }

  @NonNull
  public static HmCCollectAdOutdoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The only inflate overload here, so callers must supply root and attachToRoot; root may still
    // be null.
    return ViewDataBinding.<HmCCollectAdOutdoorBinding>inflateInternal(inflater, R.layout.hm_c_collect_ad_outdoor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static HmCCollectAdOutdoorBinding bind(@NonNull View view) {
    // The view must be the root of hm_c_collect_ad_outdoor; the lookup is keyed by that layout id.
    return (HmCCollectAdOutdoorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_collect_ad_outdoor);
  }
}
