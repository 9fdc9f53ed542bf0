/*
 * Binding happens in the constructor and is undone by unbind(), which may be called only once. The
 * one-argument constructor searches the dialog window's decor view, so the dialog's content must
 * be set before it runs.
 */
package com.belviro.android.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Butter Knife binder of OperationFirstDialog (the form its annotation processor generates): the
 * guide image, whose tap calls onViewClicked.
 */
public class OperationFirstDialog_ViewBinding implements Unbinder {
  private OperationFirstDialog target;

  private View viewGuide;

  public OperationFirstDialog_ViewBinding(OperationFirstDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperationFirstDialog_ViewBinding(final OperationFirstDialog target, View source) {
    this.target = target;

    // Throws when the layout has no dialog_iv_guide, naming the field and method in the message.
    View view = Utils.findRequiredView(source, R.id.dialog_iv_guide, "field 'dialogIvGuide' and method 'onViewClicked'");
    target.dialogIvGuide = Utils.castView(view, R.id.dialog_iv_guide, "field 'dialogIvGuide'", ImageView.class);
    viewGuide = view;
    // Butter Knife's debouncing listener drops taps that follow each other too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OperationFirstDialog target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogIvGuide = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    viewGuide.setOnClickListener(null);
    viewGuide = null;
  }
}
