/*
 * Fills the two TextView fields of AdbTerminalDialog from views found by id, and clears them again
 * in unbind. The one-argument constructor searches the dialog window's decor view.
 * findRequiredViewAsType throws if an id is absent or has the wrong view type.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AdbTerminalDialog_ViewBinding implements Unbinder {
  private AdbTerminalDialog target;

  public AdbTerminalDialog_ViewBinding(AdbTerminalDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdbTerminalDialog_ViewBinding(AdbTerminalDialog target, View source) {
    this.target = target;

    target.terminalLeft = Utils.findRequiredViewAsType(source, R.id.terminal_left, "field 'terminalLeft'", TextView.class);
    target.terminalRight = Utils.findRequiredViewAsType(source, R.id.terminal_right, "field 'terminalRight'", TextView.class);
  }

  @Override
  public void unbind() {
    AdbTerminalDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terminalLeft = null;
    target.terminalRight = null;
  }
}
