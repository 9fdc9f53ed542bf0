/*
 * Binds GatewayOutlineActivity's seven view fields by id under a root view and routes clicks on
 * iv_back and hint2 to onViewClicked(View). Missing or mistyped views make the constructor throw.
 * unbind() nulls the fields, removes both listeners and fails if called twice.
 */
package com.belviro.android.sensor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class GatewayOutlineActivity_ViewBinding implements Unbinder {
  private GatewayOutlineActivity target;

  /**
   * These two views keep their click listeners so unbind() can detach them.
   */
  private View viewIvBack;

  private View viewHint2;

  public GatewayOutlineActivity_ViewBinding(GatewayOutlineActivity target) {
    // The decor view is used as the root so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayOutlineActivity_ViewBinding(final GatewayOutlineActivity target, View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    // iv_back is looked up once and serves as both the ivBack field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", TextView.class);
    // hint2 is handled like iv_back; the same TextView also carries the span styling set by the
    // activity.
    view = Utils.findRequiredView(source, R.id.hint2, "field 'hint2' and method 'onViewClicked'");
    target.hint2 = Utils.castView(view, R.id.hint2, "field 'hint2'", TextView.class);
    viewHint2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", TextView.class);
    target.hint4 = Utils.findRequiredViewAsType(source, R.id.hint4, "field 'hint4'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayOutlineActivity target = this.target;
    // Calling unbind() again after bindings are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.hint4 = null;

    // Removing the listeners drops their captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewHint2.setOnClickListener(null);
    viewHint2 = null;
  }
}
