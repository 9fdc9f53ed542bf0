/*
 * Connects SingleDefenceSettingActivity's annotated fields to views found by id and routes
 * back-button clicks to onViewClicked. All three toggles and all three text labels are bound
 * together, because the activity switches between the two groups at run time. unbind clears every
 * field and the listener and can run only once.
 */
package com.belviro.android.sensor.view.defence;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SingleDefenceSettingActivity_ViewBinding implements Unbinder {
  private SingleDefenceSettingActivity target;

  private View viewBack;

  public SingleDefenceSettingActivity_ViewBinding(SingleDefenceSettingActivity target) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public SingleDefenceSettingActivity_ViewBinding(final SingleDefenceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must hold all eight views even though only one group is visible at a time.
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.defenceHint = Utils.findRequiredViewAsType(source, R.id.defence_hint, "field 'defenceHint'", TextView.class);
    target.homeTogDefence = Utils.findRequiredViewAsType(source, R.id.home_tog_defence, "field 'homeTogDefence'", ToggleButton.class);
    target.outTogDefence = Utils.findRequiredViewAsType(source, R.id.out_tog_defence, "field 'outTogDefence'", ToggleButton.class);
    target.sleepTogDefence = Utils.findRequiredViewAsType(source, R.id.sleep_tog_defence, "field 'sleepTogDefence'", ToggleButton.class);
    target.homeTvDefence = Utils.findRequiredViewAsType(source, R.id.home_tv_defence, "field 'homeTvDefence'", TextView.class);
    target.outerTvDefence = Utils.findRequiredViewAsType(source, R.id.outer_tv_defence, "field 'outerTvDefence'", TextView.class);
    target.sleepTvDefence = Utils.findRequiredViewAsType(source, R.id.sleep_tv_defence, "field 'sleepTvDefence'", TextView.class);
    // The back view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked, and thus finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleDefenceSettingActivity target = this.target;
    // A second unbind throws rather than clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.defenceHint = null;
    target.homeTogDefence = null;
    target.outTogDefence = null;
    target.sleepTogDefence = null;
    target.homeTvDefence = null;
    target.outerTvDefence = null;
    target.sleepTvDefence = null;

    // Removing the listener stops the back view from keeping a reference to the finished activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
