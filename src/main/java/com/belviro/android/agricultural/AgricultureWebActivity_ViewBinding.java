/*
 * Connects AgricultureWebActivity's annotated view fields to views found under a root view, and
 * sends clicks on the back and share icons to its onViewClicked. unbind reverses this by nulling
 * those fields and removing both listeners.
 */
package com.belviro.android.agricultural;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AgricultureWebActivity_ViewBinding implements Unbinder {
  private AgricultureWebActivity target;

  private View ivBackCloudView;
  private View ivRightCloudView;

  /**
   * Searches for views under the activity window's decor view.
   */
  public AgricultureWebActivity_ViewBinding(AgricultureWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgricultureWebActivity_ViewBinding(final AgricultureWebActivity target, View source) {
    this.target = target;

    // These lookups fail when a required id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    // Kept so unbind can remove the listener later.
    ivBackCloudView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_cloud, "field 'ivRightCloud' and method 'onViewClicked'");
    target.ivRightCloud = Utils.castView(view, R.id.iv_right_cloud, "field 'ivRightCloud'", ImageView.class);
    ivRightCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'llWeb'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AgricultureWebActivity target = this.target;
    // Clearing works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.ivBackCloud = null;
    target.tvTitleCloud = null;
    target.ivRightCloud = null;
    target.llWeb = null;

    ivBackCloudView.setOnClickListener(null);
    ivBackCloudView = null;
    ivRightCloudView.setOnClickListener(null);
    ivRightCloudView = null;
  }
}
