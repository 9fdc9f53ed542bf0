/*
 * Typed holder for the activity_task_details layout: a bottom LinearLayout, a top
 * ConstraintLayout, two RecyclerViews (enclosure and record lists), a back icon, a divider view
 * and nine text views. The protected constructor stores each view once in a public final field.
 * The static inflate and bind overloads all resolve R.layout.activity_task_details through the
 * base binding's helpers, and the overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the actual views.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;

public abstract class ActivityTaskDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mBottom;

  @NonNull
  public final ConstraintLayout mCTop;

  @NonNull
  public final RecyclerView mEnclosureRecyclerView;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final View mLine;

  @NonNull
  public final RecyclerView mRecordRecyclerView;

  @NonNull
  public final TextView mSuspend;

  @NonNull
  public final TextView mTaskOperation;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvEnclosureKey;

  @NonNull
  public final TextView mTvExecutorKey;

  @NonNull
  public final TextView mTvExecutorValue;

  @NonNull
  public final TextView mTvTimeKey;

  @NonNull
  public final TextView mTvTimeValue;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Takes the fifteen views in the exact order a subclass passes them; swapping two arguments of
   * the same type, such as the two RecyclerViews, would compile but bind the wrong view to each
   * field.
   */
  protected ActivityTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mBottom, ConstraintLayout mCTop, RecyclerView mEnclosureRecyclerView,
      ImageView mIvBack, View mLine, RecyclerView mRecordRecyclerView, TextView mSuspend,
      TextView mTaskOperation, TextView mTvContent, TextView mTvEnclosureKey, TextView mTvExecutorKey,
      TextView mTvExecutorValue, TextView mTvTimeKey, TextView mTvTimeValue, TextView mTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBottom = mBottom;
    this.mCTop = mCTop;
    this.mEnclosureRecyclerView = mEnclosureRecyclerView;
    this.mIvBack = mIvBack;
    this.mLine = mLine;
    this.mRecordRecyclerView = mRecordRecyclerView;
    this.mSuspend = mSuspend;
    this.mTaskOperation = mTaskOperation;
    this.mTvContent = mTvContent;
    this.mTvEnclosureKey = mTvEnclosureKey;
    this.mTvExecutorKey = mTvExecutorKey;
    this.mTvExecutorValue = mTvExecutorValue;
    this.mTvTimeKey = mTvTimeKey;
    this.mTvTimeValue = mTvTimeValue;
    this.mTvTitle = mTvTitle;
  }

  /**
   * attachToRoot true adds the inflated tree to root; when it is false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed untouched to inflateInternal, together with this layout's id.
   */
  @Deprecated
  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_task_details, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, through the overload that passes null and false.
   */
  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_task_details, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout, using the default component.
   */
  public static ActivityTaskDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the binding registered for the view and layout id, and the cast expects it to
    // be this class.
    return (ActivityTaskDetailsBinding)bind(component, view, R.layout.activity_task_details);
  }
}
