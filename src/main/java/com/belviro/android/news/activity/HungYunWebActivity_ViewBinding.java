/*
 * Binds the hyWebRoot FrameLayout of HungYunWebActivity by id, using the window decor view when no
 * root is given, and nulls it on unbind.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class HungYunWebActivity_ViewBinding implements Unbinder {
  private HungYunWebActivity target;

  public HungYunWebActivity_ViewBinding(HungYunWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HungYunWebActivity_ViewBinding(HungYunWebActivity target, View source) {
    this.target = target;

    target.hyWebRoot = Utils.findRequiredViewAsType(source, R.id.hy_web_root, "field 'hyWebRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HungYunWebActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hyWebRoot = null;
  }
}
