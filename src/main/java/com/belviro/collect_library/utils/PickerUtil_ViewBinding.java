/*
 * Finds PickerUtil's cancel and OK text views and its wheel view inside the given source view.
 * Utils fails straight away if a required view is missing or has the wrong type. Clicks on cancel,
 * OK and the rl_pop container all go to target.onViewClick through debouncing listeners. The three
 * clickable views are kept so unbind can detach their listeners. unbind clears the target's view
 * fields and these references, and a second unbind throws IllegalStateException.
 */
package com.belviro.collect_library.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.collect_library.R;
import com.contrarywind.view.WheelView;

/**
 * Binds PickerUtil's picker views and wires the outside area, cancel and OK to onViewClick, as its
 * annotations declare.
 */
public class PickerUtil_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to detect a repeated call.
   */
  private PickerUtil target;

  private View viewPop;

  private View viewCancel;

  private View viewOk;

  public PickerUtil_ViewBinding(final PickerUtil target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", WheelView.class);
    // rl_pop is only wired for clicks and not stored on the target, so onViewClick has to tell it
    // apart from cancel and OK by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_pop, "method 'onViewClick'");
    viewPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PickerUtil target = this.target;
    // Reading target into a local before nulling the field lets the target's fields still be
    // cleared after this.target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvOk = null;
    target.mWheelView = null;

    // Detaching the listeners stops a view that is still held elsewhere from calling back into the
    // unbound target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewPop.setOnClickListener(null);
    viewPop = null;
  }
}
