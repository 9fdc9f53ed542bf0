/*
 * Binds the title text, share icon and web root into CircleWebActivity's fields and routes
 * back-button clicks to its onViewClicked(). unbind clears those fields and detaches the click
 * listener, and it may run only once.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CircleWebActivity_ViewBinding implements Unbinder {
  private CircleWebActivity target;

  private View backView;

  public CircleWebActivity_ViewBinding(CircleWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleWebActivity_ViewBinding(final CircleWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.circleWebRoot = Utils.findRequiredViewAsType(source, R.id.circle_web_root, "field 'circleWebRoot'", FrameLayout.class);
    // The back button is not stored on the target; it is kept only in backView so unbind can
    // remove its listener, and the handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_back_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CircleWebActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.circleWebRoot = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
