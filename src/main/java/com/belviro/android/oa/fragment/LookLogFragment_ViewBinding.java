/*
 * Wires LookLogFragment's two ButterKnife fields to views found in the inflated layout and clears
 * them again on unbind.
 */
package com.belviro.android.oa.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class LookLogFragment_ViewBinding implements Unbinder {
  private LookLogFragment target;

  public LookLogFragment_ViewBinding(LookLogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, so
    // layout mismatches fail here.
    target.tablayoutLooklog = Utils.findRequiredViewAsType(source, R.id.tablayout_looklog, "field 'tablayoutLooklog'", TabLayout.class);
    target.vpLooklog = Utils.findRequiredViewAsType(source, R.id.vp_looklog, "field 'vpLooklog'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LookLogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayoutLooklog = null;
    target.vpLooklog = null;
  }
}
