/*
 * Declares the abstract data-binding base for the camera device detail layout. It holds final
 * references to the layout's views and seven @Bindable variables: live, landscape, playing,
 * controller and manager flags, a status string and a CameraUrlDto. Static factories inflate or
 * bind hm_c_activity_camera_device_detail and cast the result to this type. Setters are abstract,
 * so a concrete subclass decides how each variable reaches the views, while the getters return the
 * protected fields directly. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.belviro.collect_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.CameraUrlDto;
import com.belviro.collect_library.storemonitor.CustomRecyclerView;
import com.belviro.collect_library.storemonitor.EmptyControlVideo;

public abstract class HmCActivityCameraDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView mTvRightFunc;

  @NonNull
  public final TextView tvStaus;

  @NonNull
  public final ImageView ivStaus;

  @NonNull
  public final ImageView ivFlag;

  /**
   * This is a boxed Boolean that may hold null, for example when nothing has been stored yet, so
   * unboxing getIsLive() straight into a boolean would throw NullPointerException; the other
   * Boolean variables behave the same way.
   */
  @Nullable
  @Bindable
  protected Boolean mIsLive;

  @Nullable
  @Bindable
  protected CameraUrlDto mDeviceVo;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDeviceUrl;

  @Nullable
  @Bindable
  protected String mStatusStr;

  @NonNull
  public final View vBottomBg;

  @Nullable
  @Bindable
  protected Boolean mIsLandscape;

  @NonNull
  public final EmptyControlVideo videoPlay;

  @NonNull
  public final ImageView ivFunc;

  @NonNull
  public final ImageView ivFullscreen;

  @Nullable
  @Bindable
  protected Boolean mWhetherManager;

  @Nullable
  @Bindable
  protected Boolean mShowController;

  @NonNull
  public final TextView tvOfflineDate;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final CustomRecyclerView rvTime;

  @Nullable
  @Bindable
  protected Boolean mIsPlaying;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivLeft;

  /**
   * The constructor only assigns view references; _localFieldCount tells ViewDataBinding how many
   * observable slots the subclass registers.
   */
  protected HmCActivityCameraDeviceDetailBinding(
      @Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clControl,
      @NonNull ImageView ivBack, @NonNull ImageView ivFlag,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivFunc, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivStaus, @NonNull View line,
      @NonNull ImageView mTvRightFunc, @NonNull RecyclerView rvDate,
      @NonNull CustomRecyclerView rvTime, @NonNull TextView tvDeviceUrl,
      @NonNull TextView tvOfflineDate, @NonNull TextView tvStaus, @NonNull TextView tvTitle,
      @NonNull View vBottomBg, @NonNull View vTopBg, @NonNull EmptyControlVideo videoPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clControl = clControl;
    this.ivBack = ivBack;
    this.ivFlag = ivFlag;
    this.ivFullscreen = ivFullscreen;
    this.ivFunc = ivFunc;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivStaus = ivStaus;
    this.line = line;
    this.mTvRightFunc = mTvRightFunc;
    this.rvDate = rvDate;
    this.rvTime = rvTime;
    this.tvDeviceUrl = tvDeviceUrl;
    this.tvOfflineDate = tvOfflineDate;
    this.tvStaus = tvStaus;
    this.tvTitle = tvTitle;
    this.vBottomBg = vBottomBg;
    this.vTopBg = vTopBg;
    this.videoPlay = videoPlay;
  }

  /**
   * Abstract setter whose implementation decides what a new value rebinds; like the other setters
   * it is marked for calls on the main thread.
   */
  @MainThread
  public abstract void setWhetherManager(@Nullable Boolean whetherManager);

  @MainThread
  public abstract void setIsLive(@Nullable Boolean isLive);

  @MainThread
  public abstract void setIsLandscape(@Nullable Boolean isLandscape);

  @MainThread
  public abstract void setIsPlaying(@Nullable Boolean isPlaying);

  @MainThread
  public abstract void setStatusStr(@Nullable String statusStr);

  @MainThread
  public abstract void setDeviceVo(@Nullable CameraUrlDto deviceVo);

  @MainThread
  public abstract void setShowController(@Nullable Boolean showController);

  /**
   * Returns the stored field unchanged, including null.
   */
  @Nullable
  @MainThread
  public Boolean getWhetherManager() {
    return mWhetherManager;
  }

  @Nullable
  @MainThread
  public Boolean getIsLive() {
    return mIsLive;
  }

  @Nullable
  @MainThread
  public Boolean getIsLandscape() {
    return mIsLandscape;
  }

  @Nullable
  @MainThread
  public Boolean getIsPlaying() {
    return mIsPlaying;
  }

  @Nullable
  @MainThread
  public String getStatusStr() {
    return mStatusStr;
  }

  @Nullable
  @MainThread
  public CameraUrlDto getDeviceVo() {
    return mDeviceVo;
  }

  @Nullable
  @MainThread
  public Boolean getShowController() {
    return mShowController;
  }

  @NonNull
  public static HmCActivityCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, if any, that was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a general ViewDataBinding for this layout id, so the cast to this
    // type is needed.
    return (HmCActivityCameraDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hm_c_activity_camera_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static HmCActivityCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, with root null and attachToRoot false, so the caller must add the
    // returned root view to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityCameraDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HmCActivityCameraDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.hm_c_activity_camera_device_detail, null, false, component);
  }

  @NonNull
  public static HmCActivityCameraDeviceDetailBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HmCActivityCameraDeviceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from hm_c_activity_camera_device_detail.
    return (HmCActivityCameraDeviceDetailBinding)bind(component, view, R.layout.hm_c_activity_camera_device_detail);
  }
}
