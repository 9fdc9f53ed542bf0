/*
 * Binds the webRoot FrameLayout of an ExampleWebActivity by id from a view hierarchy and clears it
 * on unbind. The one-argument constructor searches the activity's window decor view, so it needs
 * the content view set first.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ExampleWebActivity_ViewBinding implements Unbinder {
  private ExampleWebActivity target;

  public ExampleWebActivity_ViewBinding(ExampleWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExampleWebActivity_ViewBinding(ExampleWebActivity target, View source) {
    this.target = target;

    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExampleWebActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRoot = null;
  }
}
