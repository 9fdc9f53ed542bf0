/*
 * Wires the dialog's confirm view to the dialog's onViewClicked through a debouncing click
 * listener, and unbind detaches that listener again. The one-argument constructor binds against
 * the dialog window's decor view. Unbind can run only once, because a second call finds target
 * null and throws.
 */
package com.belviro.android.hmt.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SendSMSCodeDailog_ViewBinding implements Unbinder {
  private SendSMSCodeDailog target;

  /**
   * Keeps the confirm view so unbind can clear its listener and drop the reference.
   */
  private View view7f090321;

  public SendSMSCodeDailog_ViewBinding(SendSMSCodeDailog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendSMSCodeDailog_ViewBinding(final SendSMSCodeDailog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090321.setOnClickListener(null);
    view7f090321 = null;
  }
}
