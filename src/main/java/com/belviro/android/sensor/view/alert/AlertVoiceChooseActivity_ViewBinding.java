/*
 * Connects AlertVoiceChooseActivity's bound fields and its click handler to views in the layout.
 * The constructor looks up each view in the source view, assigns the three fields, and gives five
 * views listeners that all call onViewClicked. Each clicked view is kept in a field so unbind can
 * remove its listener and drop every reference, after which the binding cannot be used again.
 */
package com.belviro.android.sensor.view.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AlertVoiceChooseActivity_ViewBinding implements Unbinder {
  private AlertVoiceChooseActivity target;

  private View ivSettingListenerView;

  private View backListenerView;

  private View llLongAlertListenerView;

  private View llShortAlertListenerView;

  private View tvSelienceAlertListenerView;

  public AlertVoiceChooseActivity_ViewBinding(AlertVoiceChooseActivity target) {
    // Uses the window's decor view as the root for lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlertVoiceChooseActivity_ViewBinding(final AlertVoiceChooseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type; the description string appears
    // in the error.
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    // The confirm icon is both a field and a click target, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingListenerView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgVoiceMode = Utils.findRequiredViewAsType(source, R.id.rg_voice_mode, "field 'rgVoiceMode'", RadioGroup.class);
    // The back view gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_long_alert, "method 'onViewClicked'");
    llLongAlertListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_short_alert, "method 'onViewClicked'");
    llShortAlertListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selience_alert, "method 'onViewClicked'");
    tvSelienceAlertListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertVoiceChooseActivity target = this.target;
    // target is cleared just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views.
    target.textTopTitle = null;
    target.ivSetting = null;
    target.rgVoiceMode = null;

    // Removes each listener so the views stop calling back into the activity.
    ivSettingListenerView.setOnClickListener(null);
    ivSettingListenerView = null;
    backListenerView.setOnClickListener(null);
    backListenerView = null;
    llLongAlertListenerView.setOnClickListener(null);
    llLongAlertListenerView = null;
    llShortAlertListenerView.setOnClickListener(null);
    llShortAlertListenerView = null;
    tvSelienceAlertListenerView.setOnClickListener(null);
    tvSelienceAlertListenerView = null;
  }
}
