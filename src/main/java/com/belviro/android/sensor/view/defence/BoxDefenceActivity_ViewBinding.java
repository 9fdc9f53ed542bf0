/*
 * Connects BoxDefenceActivity's annotated fields to views found by id and routes back-button
 * clicks to onViewClicked. unbind reverses this and may be called only once.
 */
package com.belviro.android.sensor.view.defence;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class BoxDefenceActivity_ViewBinding implements Unbinder {
  private BoxDefenceActivity target;

  private View viewBack;

  public BoxDefenceActivity_ViewBinding(BoxDefenceActivity target) {
    // Searches the whole window's decor view, so any bound id anywhere in the layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public BoxDefenceActivity_ViewBinding(final BoxDefenceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all three.
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_box_defence, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BoxDefenceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.tabTitle = null;
    target.vp = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
