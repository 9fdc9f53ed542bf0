/*
 * Binds PermissionsSettingsActivity's fields and colors from a source view and routes clicks on
 * the back button and both option views to onViewClicked. Views are looked up by id, three are
 * kept so unbind can detach their listeners, and colors are resolved from the source view's
 * context. unbind clears the view references and listeners and throws if called twice.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class PermissionsSettingsActivity_ViewBinding implements Unbinder {
  private PermissionsSettingsActivity target;

  private View viewIvBack;

  private View viewTvBatteryOptimizeOption;

  private View viewTvBackgroudTaskOption;

  public PermissionsSettingsActivity_ViewBinding(PermissionsSettingsActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionsSettingsActivity_ViewBinding(final PermissionsSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a plain View, cast into the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_battery_optimize_option, "field 'mTvBatteryOptimizeOption' and method 'onViewClicked'");
    target.mTvBatteryOptimizeOption = Utils.castView(view, R.id.tv_battery_optimize_option, "field 'mTvBatteryOptimizeOption'", TextView.class);
    viewTvBatteryOptimizeOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step_1, "field 'mIvStep1'", ImageView.class);
    target.mIvStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step_2, "field 'mIvStep2'", ImageView.class);
    // This view has no field; it is bound only for its click and kept so unbind can clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_backgroud_task_option, "method 'onViewClicked'");
    viewTvBackgroudTaskOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Colors are resolved once here with ContextCompat.getColor, so the int fields hold color
    // values, not resource ids.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, com.mingle.headsUp.R.color.white);
    target.black = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    PermissionsSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Color ints are plain values and are left in place; only view references and listeners are
    // cleared.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvBatteryOptimizeOption = null;
    target.mIvStep1 = null;
    target.mIvStep2 = null;

    // Detaching listeners stops the views from calling back into the released activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBatteryOptimizeOption.setOnClickListener(null);
    viewTvBatteryOptimizeOption = null;
    viewTvBackgroudTaskOption.setOnClickListener(null);
    viewTvBackgroudTaskOption = null;
  }
}
