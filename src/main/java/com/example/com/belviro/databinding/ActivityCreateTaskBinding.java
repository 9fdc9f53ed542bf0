/*
 * Gives typed access to the views of the activity_create_task layout. Static inflate methods
 * create the view tree from that layout, while bind methods wrap a tree already inflated from it.
 * Both routes go through ViewDataBinding, which builds a concrete subclass whose constructor fills
 * the nine final view fields once. The overloads without a component argument forward to the
 * deprecated ones with DataBindingUtil's default component, so every path ends in inflateInternal
 * or in ViewDataBinding.bind.
 */
package com.example.com.belviro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;

public abstract class ActivityCreateTaskBinding extends ViewDataBinding {
  @NonNull
  public final EditText mEtContent;

  @NonNull
  public final ImageView mIvAddEnclosure;

  @NonNull
  public final ImageView mIvBack;

  @NonNull
  public final RecyclerView mTaskRecyclerView;

  @NonNull
  public final TextView mTvEnclosure;

  @NonNull
  public final TextView mTvExecutor;

  @NonNull
  public final TextView mTvRight;

  @NonNull
  public final TextView mTvTaskTime;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Each view argument is stored in the field of the same name. Several arguments share the type
   * TextView or ImageView, so a subclass that swaps two of them still compiles but wires the wrong
   * widgets.
   */
  protected ActivityCreateTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mEtContent, ImageView mIvAddEnclosure, ImageView mIvBack,
      RecyclerView mTaskRecyclerView, TextView mTvEnclosure, TextView mTvExecutor,
      TextView mTvRight, TextView mTvTaskTime, TextView mTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mEtContent = mEtContent;
    this.mIvAddEnclosure = mIvAddEnclosure;
    this.mIvBack = mIvBack;
    this.mTaskRecyclerView = mTaskRecyclerView;
    this.mTvEnclosure = mTvEnclosure;
    this.mTvExecutor = mTvExecutor;
    this.mTvRight = mTvRight;
    this.mTvTaskTime = mTvTaskTime;
    this.mTvTitle = mTvTitle;
  }

  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateTaskBinding>inflateInternal(inflater, R.layout.activity_create_task, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the inflated view without a parent, so the
    // caller must attach it itself, for example through setContentView.
    return ViewDataBinding.<ActivityCreateTaskBinding>inflateInternal(inflater, R.layout.activity_create_task, null, false, component);
  }

  public static ActivityCreateTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_create_task.
    return (ActivityCreateTaskBinding)bind(component, view, R.layout.activity_create_task);
  }
}
