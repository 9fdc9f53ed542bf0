/*
 * Declares the typed view holder for the hm_c_collect_foods_drugs layout. It holds final
 * references to eleven views, three bindable variables whose setters are left abstract, and static
 * factories that inflate the layout or bind an existing view. Each non-deprecated factory passes
 * DataBindingUtil.getDefaultComponent() to the matching deprecated overload, which hands the
 * layout id to ViewDataBinding, so every path ends at the same layout. A caller gets an instance
 * from a factory and then pushes data through the setters; the getters only read back the stored
 * fields.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.base_library.listener.UserClickLisenter;
import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.HmCCollectCommStore;
import com.belviro.collect_library.widget.HmCValueText;

@SuppressWarnings("ALL")
public abstract class HmCCollectFoodsDrugsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final NestedScrollView nestedSV;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvLicence;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvFTitle;

  @NonNull
  public final HmCValueText vAddMember;

  @NonNull
  public final HmCValueText vDate;

  @NonNull
  public final HmCValueText vStoreName;

  @NonNull
  public final HmCValueText vTags;

  /**
   * Listener the bound views forward their clicks to; the subclass setter stores it here, and it
   * stays null until set.
   */
  @Bindable
  protected UserClickLisenter mUserClickLisenter;

  /**
   * Boxed, so it can be null; the subclass unboxes it before use, which makes null act as false.
   */
  @Bindable
  protected Boolean mIsUploading;

  /**
   * The record whose properties fill the views; null until a record is set.
   */
  @Bindable
  protected HmCCollectCommStore mFoodDrugVo;

  /**
   * Receives every view already found and cast by the subclass; _localFieldCount tells the base
   * class how many observable slots to track.
   */
  protected HmCCollectFoodsDrugsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBase, NestedScrollView nestedSV, RecyclerView rvImages,
      RecyclerView rvLicence, RecyclerView rvTags, TextView tvComplete, TextView tvFTitle,
      HmCValueText vAddMember, HmCValueText vDate, HmCValueText vStoreName, HmCValueText vTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBase = llBase;
    this.nestedSV = nestedSV;
    this.rvImages = rvImages;
    this.rvLicence = rvLicence;
    this.rvTags = rvTags;
    this.tvComplete = tvComplete;
    this.tvFTitle = tvFTitle;
    this.vAddMember = vAddMember;
    this.vDate = vDate;
    this.vStoreName = vStoreName;
    this.vTags = vTags;
  }

  /**
   * The subclass must write mUserClickLisenter and schedule a rebind, because the getter below
   * only returns that field.
   */
  public abstract void setUserClickLisenter(@Nullable UserClickLisenter userClickLisenter);

  @Nullable
  public UserClickLisenter getUserClickLisenter() {
    return mUserClickLisenter;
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

  /**
   * Uses the default binding component; when attachToRoot is true, the inflated layout is added to
   * root.
   */
  @NonNull
  public static HmCCollectFoodsDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static HmCCollectFoodsDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, so the layout is always hm_c_collect_foods_drugs.
    return ViewDataBinding.<HmCCollectFoodsDrugsBinding>inflateInternal(inflater, R.layout.hm_c_collect_foods_drugs, root, attachToRoot, component);
  }

  @NonNull
  public static HmCCollectFoodsDrugsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static HmCCollectFoodsDrugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<HmCCollectFoodsDrugsBinding>inflateInternal(inflater, R.layout.hm_c_collect_foods_drugs, null, false, component);
  }

  public static HmCCollectFoodsDrugsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use {@link bind(View)}
   */
  @Deprecated
  public static HmCCollectFoodsDrugsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from hm_c_collect_foods_drugs; the layout id lets the base
    // class choose the matching binding class.
    return (HmCCollectFoodsDrugsBinding)bind(component, view, R.layout.hm_c_collect_foods_drugs);
  }
}
