/*
 * Binds the four view fields of an EnterpriseAptitudeWebActivity by id from a source view, and
 * routes clicks on the back image to onViewClicked. unbind reverses this. It nulls the fields,
 * detaches the listener, and can run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class EnterpriseAptitudeWebActivity_ViewBinding implements Unbinder {
  private EnterpriseAptitudeWebActivity target;

  private View backCloudView;

  public EnterpriseAptitudeWebActivity_ViewBinding(EnterpriseAptitudeWebActivity target) {
    // Uses the activity's window decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAptitudeWebActivity_ViewBinding(final EnterpriseAptitudeWebActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type. The message names the field.
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    target.ivRightCloud = Utils.findRequiredViewAsType(source, R.id.iv_right_cloud, "field 'ivRightCloud'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", FrameLayout.class);
    // Kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "method 'onViewClicked'");
    backCloudView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseAptitudeWebActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCloud = null;
    target.ivRightCloud = null;
    target.llTop = null;
    target.flView = null;

    backCloudView.setOnClickListener(null);
    backCloudView = null;
  }
}
