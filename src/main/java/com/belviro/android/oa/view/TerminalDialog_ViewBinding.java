/*
 * Connects a TerminalDialog's tv_dismis and tv_terminal views to its onViewClicked through
 * ButterKnife's required-view lookup and debouncing listeners, keeping both views so unbind can
 * detach them.
 */
package com.belviro.android.oa.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Sends taps on a TerminalDialog's cancel and confirm views to onViewClicked (its fields are looked up
 * by hand). unbind releases them, and may be called only once.
 */
public class TerminalDialog_ViewBinding implements Unbinder {
  private TerminalDialog target;

  private View viewDismis;
  private View viewTerminal;

  public TerminalDialog_ViewBinding(TerminalDialog target) {
    // This form searches the dialog window's decor view for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalDialog_ViewBinding(final TerminalDialog target, View source) {
    this.target = target;

    // Throws at bind time if tv_dismis is absent from source, naming the method in the message.
    viewDismis = Utils.findRequiredView(source, R.id.tv_dismis, "method 'onViewClicked'");
    viewDismis.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same handler with the tapped view, which tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    viewTerminal = Utils.findRequiredView(source, R.id.tv_terminal, "method 'onViewClicked'");
    viewTerminal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners hold the dialog captured in the constructor, so they are removed as well as
    // target being nulled.
    viewDismis.setOnClickListener(null);
    viewDismis = null;
    viewTerminal.setOnClickListener(null);
    viewTerminal = null;
  }
}
