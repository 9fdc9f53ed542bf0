/*
 * Binds four views of the system-message layout to the activity's fields and registers no
 * listeners. A missing view or a view of the wrong type fails at construction. unbind nulls the
 * fields once and throws if it is called again.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SystemExamineWebActivity_ViewBinding implements Unbinder {
  private SystemExamineWebActivity target;

  public SystemExamineWebActivity_ViewBinding(SystemExamineWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemExamineWebActivity_ViewBinding(SystemExamineWebActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // topLine is bound as a plain View, so no type check is done for it.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SystemExamineWebActivity target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.topLine = null;
    target.webRoot = null;
  }
}
