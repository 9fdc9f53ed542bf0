/*
 * Typed holder for the views of the activity_store_detail layout: a back icon, two divider views
 * and nine text views, each stored once in a public final field by the protected constructor. The
 * static inflate overloads all end in inflateInternal with that layout id, and bind wraps a view
 * that has already been inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views and the binding
 * logic.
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

import com.example.com.belviro.R;

public abstract class ActivityStoreDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvMemberKey;

  @NonNull
  public final TextView tvMemberRole;

  @NonNull
  public final TextView tvMemberUsername;

  @NonNull
  public final TextView tvStoreNameKey;

  @NonNull
  public final TextView tvStoreNameValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDeviceKey;

  @NonNull
  public final TextView tvTotalDeviceValue;

  /**
   * Receives the views already found in the inflated layout; the argument order must match the
   * field order the subclass passes. _localFieldCount is forwarded as the number of observed
   * slots.
   */
  protected ActivityStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, View line1, View line2, TextView tvAddMember, TextView tvMemberKey,
      TextView tvMemberRole, TextView tvMemberUsername, TextView tvStoreNameKey,
      TextView tvStoreNameValue, TextView tvTitle, TextView tvTotalDeviceKey,
      TextView tvTotalDeviceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.line1 = line1;
    this.line2 = line2;
    this.tvAddMember = tvAddMember;
    this.tvMemberKey = tvMemberKey;
    this.tvMemberRole = tvMemberRole;
    this.tvMemberUsername = tvMemberUsername;
    this.tvStoreNameKey = tvStoreNameKey;
    this.tvStoreNameValue = tvStoreNameValue;
    this.tvTitle = tvTitle;
    this.tvTotalDeviceKey = tvTotalDeviceKey;
    this.tvTotalDeviceValue = tvTotalDeviceValue;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root; root also supplies its layout
   * parameters.
   */
  @NonNull
  public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreDetailBinding>inflateInternal(inflater, R.layout.activity_store_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, passing null and false, so the returned root is unattached.
   */
  @NonNull
  public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreDetailBinding>inflateInternal(inflater, R.layout.activity_store_detail, null, false, component);
  }

  /**
   * Expects the root view of this layout; the cast assumes the binding found for it is this type.
   */
  public static ActivityStoreDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStoreDetailBinding)bind(component, view, R.layout.activity_store_detail);
  }
}
