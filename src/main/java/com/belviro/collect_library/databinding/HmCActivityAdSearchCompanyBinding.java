/*
 * Typed binding for hm_c_activity_ad_search_company that exposes its id'd views as final fields;
 * the included top bar appears as its own binding, mTop, not as a view.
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
 * Holds the views of R.layout.hm_c_activity_ad_search_company that have an id: the ad company search box and result list.
 */
public abstract class HmCActivityAdSearchCompanyBinding extends ViewDataBinding {
  /**
   * Every field is final and non-null: the constructor sets it once, and it points at the same
   * view for the binding's whole life.
   */
  @NonNull
  public final android.widget.EditText etSearchStore;

  @NonNull
  public final android.widget.ImageView ivClear;

  /**
   * A nested binding, so its views are reached through mTop's own fields and not directly.
   */
  @NonNull
  public final HmCTopLayoutBinding mTop;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * SmartRefreshLayout from the smartrefresh library, typed here so callers need no cast.
   */
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvCreateStore;

  /**
   * Parameter order must match the order in which the implementing class passes its slots; adding
   * a view needs a new parameter, field and assignment.
   */
  protected HmCActivityAdSearchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etSearchStore, android.widget.ImageView ivClear, HmCTopLayoutBinding mTop, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh, android.widget.TextView tvCancel, android.widget.TextView tvCreateStore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchStore = etSearchStore;
    this.ivClear = ivClear;
    this.mTop = mTop;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.tvCancel = tvCancel;
    this.tvCreateStore = tvCreateStore;
  }

  /**
   * Inflates into root and attaches only when attachToRoot is true; root still supplies the layout
   * params when the view is not attached.
   */
  @NonNull
  public static HmCActivityAdSearchCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HmCActivityAdSearchCompanyBinding>inflateInternal(inflater, R.layout.hm_c_activity_ad_search_company, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCActivityAdSearchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HmCActivityAdSearchCompanyBinding>inflateInternal(inflater, R.layout.hm_c_activity_ad_search_company, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout and casts the result to this type.
   */
  public static HmCActivityAdSearchCompanyBinding bind(@NonNull View view) {
    return (HmCActivityAdSearchCompanyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_ad_search_company);
  }
}
