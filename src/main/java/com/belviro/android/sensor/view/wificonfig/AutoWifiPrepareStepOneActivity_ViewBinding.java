/*
 * Binds AutoWifiPrepareStepOneActivity's title, tip text, next and introduce buttons and
 * background image from a root view into the activity. Clicks on next, introduce and lift_back_iv
 * go to its onClick(View), where the view id picks the action. Each clickable view is kept in a
 * private field so unbind() can later remove its listener. unbind() first detaches the activity,
 * so a second call throws, then nulls the five view fields, and then clears the three listeners.
 */
package com.belviro.android.sensor.view.wificonfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AutoWifiPrepareStepOneActivity_ViewBinding implements Unbinder {
  private AutoWifiPrepareStepOneActivity target;

  private View viewBtnNext;

  private View viewBtnIntroduce;

  private View viewLiftBackIv;

  /**
   * Searches the whole window from its decor view; every lookup here is required, so a layout that
   * lacks any of these ids fails at bind time instead of later.
   */
  public AutoWifiPrepareStepOneActivity_ViewBinding(AutoWifiPrepareStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoWifiPrepareStepOneActivity_ViewBinding(final AutoWifiPrepareStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.toptitleText = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'toptitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // Wraps the activity's handler in a debouncing listener, so taps that come in quick succession
    // trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTip = Utils.findRequiredViewAsType(source, R.id.topTip, "field 'topTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnIntroduce, "field 'btnIntroduce' and method 'onClick'");
    target.btnIntroduce = Utils.castView(view, R.id.btnIntroduce, "field 'btnIntroduce'", Button.class);
    viewBtnIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.imageBg, "field 'imageBg'", ImageView.class);
    // The activity has no field for this view; only its click is bound.
    view = Utils.findRequiredView(source, R.id.lift_back_iv, "method 'onClick'");
    viewLiftBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoWifiPrepareStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toptitleText = null;
    target.btnNext = null;
    target.topTip = null;
    target.btnIntroduce = null;
    target.imageBg = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnIntroduce.setOnClickListener(null);
    viewBtnIntroduce = null;
    viewLiftBackIv.setOnClickListener(null);
    viewLiftBackIv = null;
  }
}
