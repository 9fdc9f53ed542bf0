/*
 * Binds the fields of an EzSettingActivity to views found by id under a root view, and sends
 * clicks from eleven views to the activity's single onViewClicked(View) handler. Every lookup
 * happens once, in the constructor; ButterKnife's required lookups throw when an id is missing or
 * the view has the wrong type, and the message names the field or method. unbind() undoes the work
 * in reverse: it nulls the activity's view fields, detaches each listener, and may run only once
 * per binding.
 */
package com.belviro.android.sensor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class EzSettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields; it becomes null after unbind(), which marks
   * the binding as spent.
   */
  private EzSettingActivity target;

  /**
   * The click-source views are held here so their listeners can be removed in unbind(), because
   * several of them, such as iv_back, have no field on the activity.
   */
  private View viewTogDefence;

  private View viewIvBack;

  private View viewDeleteDevice;

  private View viewDeviceInfo;

  private View viewRlDefence;

  private View viewWifiInfo;

  private View viewSafeDefence;

  private View viewRlAlertSetting;

  private View viewCameraWifiInfo;

  private View viewTvDeviceVersion;

  private View viewTvCameraVersion;

  public EzSettingActivity_ViewBinding(EzSettingActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EzSettingActivity_ViewBinding(final EzSettingActivity target, View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceSerail = Utils.findRequiredViewAsType(source, R.id.device_serail, "field 'deviceSerail'", TextView.class);
    target.deviceStatus = Utils.findRequiredViewAsType(source, R.id.online_device_status, "field 'deviceStatus'", TextView.class);
    target.linkDevice = Utils.findRequiredViewAsType(source, R.id.link_device, "field 'linkDevice'", TextView.class);
    target.detectorInfo = Utils.findRequiredViewAsType(source, R.id.detector_info, "field 'detectorInfo'", RelativeLayout.class);
    target.gatewayInfo = Utils.findRequiredViewAsType(source, R.id.gateway_info, "field 'gatewayInfo'", RelativeLayout.class);
    target.outLine = Utils.findRequiredViewAsType(source, R.id.outline_ll, "field 'outLine'", LinearLayout.class);
    target.gatewayOnline = Utils.findRequiredViewAsType(source, R.id.gateway_info_online, "field 'gatewayOnline'", RelativeLayout.class);
    target.gatewayOutline = Utils.findRequiredViewAsType(source, R.id.gateway_info_outline, "field 'gatewayOutline'", RelativeLayout.class);
    target.cameraInfo = Utils.findRequiredViewAsType(source, R.id.camera_info, "field 'cameraInfo'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version_code, "field 'tvVersion'", TextView.class);
    target.tvCameraVersion = Utils.findRequiredViewAsType(source, R.id.tv_camera_version_code, "field 'tvCameraVersion'", TextView.class);
    // tog_defence is both a field and a click source, so it is found once, cast to ToggleButton
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tog_defence, "field 'togDefence' and method 'onViewClicked'");
    target.togDefence = Utils.castView(view, R.id.tog_defence, "field 'togDefence'", ToggleButton.class);
    viewTogDefence = view;
    // ButterKnife's debouncing listener drops repeat clicks that come before the first has been
    // handled, so one tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, which must tell the views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // iv_back, like the other views from here on, is bound only for clicks, so it is kept solely
    // in viewIvBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_device, "method 'onViewClicked'");
    viewDeleteDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info, "method 'onViewClicked'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_defence, "method 'onViewClicked'");
    viewRlDefence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_info, "method 'onViewClicked'");
    viewWifiInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_defence, "method 'onViewClicked'");
    viewSafeDefence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alert_setting, "method 'onViewClicked'");
    viewRlAlertSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_wifi_info, "method 'onViewClicked'");
    viewCameraWifiInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_version, "method 'onViewClicked'");
    viewTvDeviceVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_version, "method 'onViewClicked'");
    viewTvCameraVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EzSettingActivity target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is touched, so even if a later step throws, the
    // binding still counts as spent.
    this.target = null;

    // Nulling the view fields stops the activity from holding views after unbind(); code that
    // reads them afterwards gets null.
    target.textTopTitle = null;
    target.deviceIcon = null;
    target.deviceName = null;
    target.deviceSerail = null;
    target.deviceStatus = null;
    target.linkDevice = null;
    target.detectorInfo = null;
    target.gatewayInfo = null;
    target.outLine = null;
    target.gatewayOnline = null;
    target.gatewayOutline = null;
    target.cameraInfo = null;
    target.tvVersion = null;
    target.tvCameraVersion = null;
    target.togDefence = null;
    target.tvMode = null;

    // Each anonymous listener captures the target, so removing it breaks the path from the view
    // back to the activity.
    viewTogDefence.setOnClickListener(null);
    viewTogDefence = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDeleteDevice.setOnClickListener(null);
    viewDeleteDevice = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewRlDefence.setOnClickListener(null);
    viewRlDefence = null;
    viewWifiInfo.setOnClickListener(null);
    viewWifiInfo = null;
    viewSafeDefence.setOnClickListener(null);
    viewSafeDefence = null;
    viewRlAlertSetting.setOnClickListener(null);
    viewRlAlertSetting = null;
    viewCameraWifiInfo.setOnClickListener(null);
    viewCameraWifiInfo = null;
    viewTvDeviceVersion.setOnClickListener(null);
    viewTvDeviceVersion = null;
    viewTvCameraVersion.setOnClickListener(null);
    viewTvCameraVersion = null;
  }
}
