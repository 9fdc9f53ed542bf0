/*
 * Binds the help back icon, web container and title of a HelpCenterActivity by id, and sets them
 * back to null on unbind. The one-argument constructor searches the activity's window decor view,
 * so it must run after the content view is set. Each lookup requires its view, and unbind is
 * allowed only once.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.helpBack = Utils.findRequiredViewAsType(source, R.id.help_back, "field 'helpBack'", ImageView.class);
    target.helpRoot = Utils.findRequiredViewAsType(source, R.id.help_root, "field 'helpRoot'", FrameLayout.class);
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpBack = null;
    target.helpRoot = null;
    target.helpTitle = null;
  }
}
