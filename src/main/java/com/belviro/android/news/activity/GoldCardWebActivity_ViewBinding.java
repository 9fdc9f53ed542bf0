/*
 * Binds the back icon, title text, share icon and web container of a GoldCardWebActivity by id,
 * and sets them back to null on unbind. The one-argument constructor searches the window decor
 * view, so the content view must be set before it runs. findRequiredViewAsType is used for each of
 * the four views, so none of them is optional.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class GoldCardWebActivity_ViewBinding implements Unbinder {
  private GoldCardWebActivity target;

  public GoldCardWebActivity_ViewBinding(GoldCardWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoldCardWebActivity_ViewBinding(GoldCardWebActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GoldCardWebActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.webRoot = null;
  }
}
