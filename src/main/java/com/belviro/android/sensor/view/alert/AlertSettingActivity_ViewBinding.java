/*
 * Looks up AlertSettingActivity's views once in a root view and stores them in the activity's
 * fields. It routes the three clickable rows to a single onViewClicked handler, which must tell
 * them apart by view id. unbind undoes all of this and can run only once per binding.
 */
package com.belviro.android.sensor.view.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds AlertSettingActivity's views (title, alarm-sound text, push switch) and wires back, the
 * alarm-sound row (2131300418) and the alarm-push row (2131299736) to onViewClicked, as its
 * annotations declare.
 */
public class AlertSettingActivity_ViewBinding implements Unbinder {
  private AlertSettingActivity target;

  private View viewBack;

  private View viewVoice;

  private View viewPush;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView, once the layout
   * is in place.
   */
  public AlertSettingActivity_ViewBinding(AlertSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertSettingActivity_ViewBinding(final AlertSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the root or the view has another
    // type, so a layout change fails here at once.
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.tvVoiceSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvVoiceSetting'", TextView.class);
    target.msgSwitch = Utils.findRequiredViewAsType(source, R.id.msg_switch, "field 'msgSwitch'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // Debouncing drops a second click that arrives before the first is handled, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131300418, "method 'onViewClicked'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131299736, "method 'onViewClicked'");
    viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertSettingActivity target = this.target;
    // target is nulled below, so a second unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.tvVoiceSetting = null;
    target.msgSwitch = null;

    // The listeners are detached because each one captures the activity; the view fields exist
    // only for this step.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewPush.setOnClickListener(null);
    viewPush = null;
  }
}
