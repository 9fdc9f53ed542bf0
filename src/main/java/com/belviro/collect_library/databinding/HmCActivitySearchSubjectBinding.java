/*
 * Exposes the seven views of the subject-search layout that have an id as final fields, and offers
 * static entry points that inflate the layout or bind an already inflated view. Every entry point
 * goes through ViewDataBinding with DataBindingUtil's default component, and the object that comes
 * back is the concrete subclass built for this layout id.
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
 * Holds the views of R.layout.hm_c_activity_search_subject that have an id: the subject search box, location and result list.
 */
public abstract class HmCActivitySearchSubjectBinding extends ViewDataBinding {
  /**
   * Receives bindings[1] from the subclass, the view mapped from R.id.mEtSearch.
   */
  @NonNull
  public final android.widget.EditText mEtSearch;

  @NonNull
  public final android.widget.ImageView mIvClear;

  @NonNull
  public final android.widget.TextView mSubmit;

  @NonNull
  public final android.widget.TextView mTvAddress;

  @NonNull
  public final android.widget.TextView mTvCancel;

  @NonNull
  public final android.widget.TextView mTvLocation;

  /**
   * The only field without the m prefix; its name matches R.id.recyclerView as it stands.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Arguments must arrive in slot order, 1 to 7, because the subclass passes bindings[1] through
   * bindings[7] in exactly this sequence.
   */
  protected HmCActivitySearchSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText mEtSearch, android.widget.ImageView mIvClear, android.widget.TextView mSubmit, android.widget.TextView mTvAddress, android.widget.TextView mTvCancel, android.widget.TextView mTvLocation, androidx.recyclerview.widget.RecyclerView recyclerView) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mEtSearch = mEtSearch;
    this.mIvClear = mIvClear;
    this.mSubmit = mSubmit;
    this.mTvAddress = mTvAddress;
    this.mTvCancel = mTvCancel;
    this.mTvLocation = mTvLocation;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static HmCActivitySearchSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root. With a parent but attachToRoot false,
    // only the parent's layout params are applied.
    return ViewDataBinding.<HmCActivitySearchSubjectBinding>inflateInternal(inflater, R.layout.hm_c_activity_search_subject, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HmCActivitySearchSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params that would come from a parent are
    // not applied to the root.
    return ViewDataBinding.<HmCActivitySearchSubjectBinding>inflateInternal(inflater, R.layout.hm_c_activity_search_subject, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HmCActivitySearchSubjectBinding bind(@NonNull View view) {
    // The view must be the root of hm_c_activity_search_subject; the cast holds because the lookup
    // is keyed by this layout id.
    return (HmCActivitySearchSubjectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.hm_c_activity_search_subject);
  }
}
