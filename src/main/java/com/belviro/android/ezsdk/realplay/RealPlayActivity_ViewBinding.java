/*
 * Binds the live-view screen of RealPlayActivity. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It gives eleven of these views a
 * debounced click listener, and every one of those listeners forwards to the activity's single
 * onViewClicked(View). It then reads one dimension into cloundMargin. The binding keeps the
 * activity and every clickable view so that unbind can null the activity's view fields and detach
 * those listeners. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.belviro.android.ezsdk.realplay;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.videogo.widget.CheckTextButton;

/**
 * Implements Unbinder so the owner can release every binding through one unbind call.
 */
public class RealPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private RealPlayActivity target;

  /**
   * Each of the eleven fields below holds one view that received a click listener. This class
   * reads them only in unbind, to remove that listener again.
   */
  private View viewVoiceVolume;
  private View viewCameraPicture;
  private View viewCameraVideo;
  private View viewRealplayPlay;
  private View viewPowerOff;
  private View viewIvCameraPicture;
  private View viewIvCloundControl;
  private View viewIvCameraVideo;
  private View viewIvVoiceVolume;
  private View viewExtraClick;
  private View viewTvCloundControl;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise the
   * first required lookup throws.
   */
  public RealPlayActivity_ViewBinding(RealPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it and calls into it on click.
   * Lookups run in order and stop at the first missing or wrongly typed view, leaving earlier
   * fields assigned and later ones untouched.
   */
  public RealPlayActivity_ViewBinding(final RealPlayActivity target, View source) {
    this.target = target;

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'rlTop'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'topTitle'", TextView.class);
    target.svRealPlay = Utils.findRequiredViewAsType(source, R.id.sv_real_play, "field 'svRealPlay'", SurfaceView.class);
    // Reused for each clickable element: found once, cast to the field's type, remembered in the
    // matching field, then given its listener.
    View view;
    // The description string appears only in the exception message when the id is absent, naming
    // the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.voice_volume_img, "field 'voiceVolume' and method 'onViewClicked'");
    target.voiceVolume = Utils.castView(view, R.id.voice_volume_img, "field 'voiceVolume'", TextView.class);
    viewVoiceVolume = view;
    // DebouncingOnClickListener drops a click that arrives before the reset posted after an
    // earlier click has run. That guard is shared by all such listeners, so two quick taps on
    // different buttons here reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method with the clicked view, so the
        // activity must branch on v's id to tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_picture_img, "field 'cameraPicture' and method 'onViewClicked'");
    target.cameraPicture = Utils.castView(view, R.id.camera_picture_img, "field 'cameraPicture'", TextView.class);
    viewCameraPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video_img, "field 'cameraVideo' and method 'onViewClicked'");
    target.cameraVideo = Utils.castView(view, R.id.camera_video_img, "field 'cameraVideo'", TextView.class);
    viewCameraVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener are assigned directly with a type check; a view of another type
    // throws IllegalStateException naming the field.
    target.mRealPlayRecordLy = Utils.findRequiredViewAsType(source, R.id.realplay_record_ly, "field 'mRealPlayRecordLy'", LinearLayout.class);
    target.mRealPlayRecordTv = Utils.findRequiredViewAsType(source, R.id.realplay_record_tv, "field 'mRealPlayRecordTv'", TextView.class);
    target.mRealPlayRecordIv = Utils.findRequiredViewAsType(source, R.id.realplay_record_iv, "field 'mRealPlayRecordIv'", ImageView.class);
    target.mRealPlayRecordTv2 = Utils.findRequiredViewAsType(source, R.id.realplay_record_tv2, "field 'mRealPlayRecordTv2'", TextView.class);
    target.mRealPlayRecordIv2 = Utils.findRequiredViewAsType(source, R.id.realplay_record_iv2, "field 'mRealPlayRecordIv2'", ImageView.class);
    target.cloundControlContainer = Utils.findRequiredViewAsType(source, R.id.clound_control, "field 'cloundControlContainer'", GridLayout.class);
    target.mRealPlayFlowTv = Utils.findRequiredViewAsType(source, R.id.realplay_flow_tv, "field 'mRealPlayFlowTv'", TextView.class);
    target.realplayTipTv = Utils.findRequiredViewAsType(source, R.id.realplay_tip_tv, "field 'realplayTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.realplay_play_iv, "field 'realplayPlayIv' and method 'onViewClicked'");
    target.realplayPlayIv = Utils.castView(view, R.id.realplay_play_iv, "field 'realplayPlayIv'", ImageView.class);
    viewRealplayPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.realplayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'realplayLoading'", ImageView.class);
    target.realplayLoadingRl = Utils.findRequiredViewAsType(source, R.id.realplay_loading_rl, "field 'realplayLoadingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.power_off, "field 'powerOffRl' and method 'onViewClicked'");
    target.powerOffRl = Utils.castView(view, R.id.power_off, "field 'powerOffRl'", RelativeLayout.class);
    viewPowerOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.landscapeTitle = Utils.findRequiredViewAsType(source, R.id.landscape_title, "field 'landscapeTitle'", TextView.class);
    target.titleBarLandscape = Utils.findRequiredViewAsType(source, R.id.title_bar_landscape, "field 'titleBarLandscape'", RelativeLayout.class);
    target.realplayPromptRl = Utils.findRequiredViewAsType(source, R.id.realplay_prompt_rl, "field 'realplayPromptRl'", RelativeLayout.class);
    target.landscapeBack = Utils.findRequiredViewAsType(source, R.id.landscape_back, "field 'landscapeBack'", CheckTextButton.class);
    target.mFullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'mFullscreenButton'", CheckTextButton.class);
    target.middleSelections = Utils.findRequiredViewAsType(source, R.id.middle_selections, "field 'middleSelections'", LinearLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.mRealPlayPtzDirectionIv = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_direction_iv, "field 'mRealPlayPtzDirectionIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_picture_img, "field 'ivCameraPictureImg' and method 'onViewClicked'");
    target.ivCameraPictureImg = Utils.castView(view, R.id.iv_camera_picture_img, "field 'ivCameraPictureImg'", ImageView.class);
    viewIvCameraPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clound_control, "field 'ivCloundControl' and method 'onViewClicked'");
    target.ivCloundControl = Utils.castView(view, R.id.iv_clound_control, "field 'ivCloundControl'", ImageView.class);
    viewIvCloundControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_video_img, "field 'ivCameraVideoImg' and method 'onViewClicked'");
    target.ivCameraVideoImg = Utils.castView(view, R.id.iv_camera_video_img, "field 'ivCameraVideoImg'", ImageView.class);
    viewIvCameraVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_volume_img, "field 'ivVoiceVolumeImg' and method 'onViewClicked'");
    target.ivVoiceVolumeImg = Utils.castView(view, R.id.iv_voice_volume_img, "field 'ivVoiceVolumeImg'", ImageView.class);
    viewIvVoiceVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.landCapture = Utils.findRequiredViewAsType(source, R.id.iv_land_capture, "field 'landCapture'", ImageView.class);
    target.rlLandCapture = Utils.findRequiredViewAsType(source, R.id.rl_land_capture, "field 'rlLandCapture'", RelativeLayout.class);
    // Bound only for clicks, with no activity field. Its id is a numeric literal rather than an R
    // constant, so it must equal the id the build assigns to the intended view.
    view = Utils.findRequiredView(source, 2131298539, "method 'onViewClicked'");
    viewExtraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also click-only, with no activity field: tv_clound_control gets the same handler as
    // ivCloundControl.
    view = Utils.findRequiredView(source, R.id.tv_clound_control, "method 'onViewClicked'");
    viewTvCloundControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Resolved through the root view's context, so the result follows that context's display
    // density. getDimensionPixelSize rounds to whole pixels and returns at least one pixel for a
    // non-zero value; for example, a dimension converting to 10.6 px yields 11.
    Context context = source.getContext();
    target.cloundMargin = context.getResources().getDimensionPixelSize(
        R.dimen.dimen7);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first makes any later unbind hit the null check
    // and throw. The rest of this method still reaches the activity through the local.
    RealPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views. Only fields the constructor set are
    // cleared; the two click-only views never had one.
    target.rlTop = null;
    target.topTitle = null;
    target.svRealPlay = null;
    target.voiceVolume = null;
    target.cameraPicture = null;
    target.cameraVideo = null;
    target.mRealPlayRecordLy = null;
    target.mRealPlayRecordTv = null;
    target.mRealPlayRecordIv = null;
    target.mRealPlayRecordTv2 = null;
    target.mRealPlayRecordIv2 = null;
    target.cloundControlContainer = null;
    target.mRealPlayFlowTv = null;
    target.realplayTipTv = null;
    target.realplayPlayIv = null;
    target.realplayLoading = null;
    target.realplayLoadingRl = null;
    target.powerOffRl = null;
    target.landscapeTitle = null;
    target.titleBarLandscape = null;
    target.realplayPromptRl = null;
    target.landscapeBack = null;
    target.mFullscreenButton = null;
    target.middleSelections = null;
    target.rlControl = null;
    target.mRealPlayPtzDirectionIv = null;
    target.ivCameraPictureImg = null;
    target.ivCloundControl = null;
    target.ivCameraVideoImg = null;
    target.ivVoiceVolumeImg = null;
    target.landCapture = null;
    target.rlLandCapture = null;

    // Removing each listener also drops the captured activity from a view that may outlive this
    // binding. The order of these pairs does not matter.
    viewVoiceVolume.setOnClickListener(null);
    viewVoiceVolume = null;
    viewCameraPicture.setOnClickListener(null);
    viewCameraPicture = null;
    viewCameraVideo.setOnClickListener(null);
    viewCameraVideo = null;
    viewRealplayPlay.setOnClickListener(null);
    viewRealplayPlay = null;
    viewPowerOff.setOnClickListener(null);
    viewPowerOff = null;
    viewIvCameraPicture.setOnClickListener(null);
    viewIvCameraPicture = null;
    viewIvCloundControl.setOnClickListener(null);
    viewIvCloundControl = null;
    viewIvCameraVideo.setOnClickListener(null);
    viewIvCameraVideo = null;
    viewIvVoiceVolume.setOnClickListener(null);
    viewIvVoiceVolume = null;
    viewExtraClick.setOnClickListener(null);
    viewExtraClick = null;
    viewTvCloundControl.setOnClickListener(null);
    viewTvCloundControl = null;
  }
}
