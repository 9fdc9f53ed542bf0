/*
 * Binds the hm_c_top_layout layout to typed references: a back image, a right-side image, a title
 * text, the enclosing constraint layout and a right-side text view. Callers either inflate the
 * layout with one of the static inflate methods or attach to a view that is already inflated with
 * bind. Each path goes through the data binding runtime with the layout id and the default binding
 * component, unless a component is passed in.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belviro.collect_library.R;

public abstract class HmCTopLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView mAppCompatIvBack;

  @NonNull
  public final AppCompatImageView mAppCompatIvRight;

  @NonNull
  public final AppCompatTextView mAppCompatTvTitle;

  @NonNull
  public final ConstraintLayout mClTop;

  @NonNull
  public final TextView tvRight;

  /**
   * Protected because the class is abstract; a concrete subclass passes in the views it has
   * already found, and each is kept in a final field so it cannot be swapped after construction.
   */
  protected HmCTopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView mAppCompatIvBack, AppCompatImageView mAppCompatIvRight,
      AppCompatTextView mAppCompatTvTitle, ConstraintLayout mClTop, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAppCompatIvBack = mAppCompatIvBack;
    this.mAppCompatIvRight = mAppCompatIvRight;
    this.mAppCompatTvTitle = mAppCompatTvTitle;
    this.mClTop = mClTop;
    this.tvRight = tvRight;
  }

  @NonNull
  public static HmCTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters and the inflated view
    // is not added to it.
    return ViewDataBinding.<HmCTopLayoutBinding>inflateInternal(inflater, R.layout.hm_c_top_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HmCTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from one, so the caller must attach
    // it to a container later.
    return ViewDataBinding.<HmCTopLayoutBinding>inflateInternal(inflater, R.layout.hm_c_top_layout, null, false, component);
  }

  public static HmCTopLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HmCTopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime binds the view against hm_c_top_layout, and the result is cast to this type.
    return (HmCTopLayoutBinding)bind(component, view, R.layout.hm_c_top_layout);
  }
}
