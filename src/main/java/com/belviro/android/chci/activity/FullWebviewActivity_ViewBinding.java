/*
 * Binds FullWebviewActivity's title text and web container fields from a source view and sends
 * clicks on the back image to onViewClicked, which takes no view argument. unbind clears the
 * fields and the listener, and it throws if called a second time. The one-argument constructor
 * reads from the window's decor view.
 */
package com.belviro.android.chci.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FullWebviewActivity_ViewBinding implements Unbinder {
  private FullWebviewActivity target;

  /**
   * Held only so unbind can remove the back image's click listener.
   */
  private View view2131298545;

  public FullWebviewActivity_ViewBinding(FullWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullWebviewActivity_ViewBinding(final FullWebviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'mTitle'", TextView.class);
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
    // The back image is bound only for its click, so no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "method 'onViewClicked'");
    view2131298545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FullWebviewActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.webRoot = null;

    view2131298545.setOnClickListener(null);
    view2131298545 = null;
  }
}
