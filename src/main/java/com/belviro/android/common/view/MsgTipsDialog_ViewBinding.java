/*
 * Connects MsgTipsDialog's tv_konw view to its onViewClicked method: the constructor finds the
 * view in the dialog window's decor view and attaches a debouncing click listener, and unbind
 * detaches that listener and drops both references.
 */
package com.belviro.android.common.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MsgTipsDialog_ViewBinding implements Unbinder {
  private MsgTipsDialog target;

  private View konwView;

  public MsgTipsDialog_ViewBinding(MsgTipsDialog target) {
    // The single-argument form searches the whole decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MsgTipsDialog_ViewBinding(final MsgTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_konw, "method 'onViewClicked'");
    konwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    konwView.setOnClickListener(null);
    konwView = null;
  }
}
