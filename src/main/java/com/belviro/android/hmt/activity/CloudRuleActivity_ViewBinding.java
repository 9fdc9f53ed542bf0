/*
 * Attaches the cloud-rule screen's views to its activity and sends clicks on the back icon to the
 * activity's onViewClicked(). The clickable view is also kept in a field of its own, so unbind()
 * can remove its listener after clearing the activity's fields. A second unbind() throws
 * IllegalStateException.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CloudRuleActivity_ViewBinding implements Unbinder {
  private CloudRuleActivity target;

  private View ivBackCloudView;

  public CloudRuleActivity_ViewBinding(CloudRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudRuleActivity_ViewBinding(final CloudRuleActivity target, View source) {
    this.target = target;

    target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    ivBackCloudView = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // gives one onViewClicked() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRule = null;
    target.ivBackCloud = null;
    target.tvTitleCloud = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are already
    // null.
    ivBackCloudView.setOnClickListener(null);
    ivBackCloudView = null;
  }
}
