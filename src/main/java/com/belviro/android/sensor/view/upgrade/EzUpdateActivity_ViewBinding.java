/*
 * Injects the nine bound views of an EzUpdateActivity from a source view and forwards clicks on
 * the back image to onViewClicked through a debouncing listener. unbind reverses this once: it
 * nulls all nine fields and detaches the back listener, so the activity must not use those views
 * afterwards. A missing view or a view of the wrong type makes construction throw.
 */
package com.belviro.android.sensor.view.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class EzUpdateActivity_ViewBinding implements Unbinder {
  private EzUpdateActivity target;

  private View ivBackView;

  public EzUpdateActivity_ViewBinding(EzUpdateActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public EzUpdateActivity_ViewBinding(final EzUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    // Looked up untyped first so the same view can be cast into ivBack and also receive the
    // listener.
    view = Utils.findRequiredView(source, 2131298539, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, 2131298539, "field 'ivBack'", ImageView.class);
    // Kept only so unbind can detach the listener from this view.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_device_version_code, "field 'tvDeviceVersionCode'", TextView.class);
    target.versionNotice = Utils.findRequiredViewAsType(source, R.id.version_notice, "field 'versionNotice'", ImageView.class);
    target.tvDeviceNewVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_device_new_version_code, "field 'tvDeviceNewVersionCode'", TextView.class);
    target.versionNewest = Utils.findRequiredViewAsType(source, R.id.version_newest, "field 'versionNewest'", TextView.class);
    target.versionLayout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'versionLayout'", LinearLayout.class);
    target.activityEzUpdate = Utils.findRequiredViewAsType(source, R.id.activity_ez_update, "field 'activityEzUpdate'", LinearLayout.class);
    target.versionArrow = Utils.findRequiredViewAsType(source, R.id.version_arrow, "field 'versionArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    EzUpdateActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.tvDeviceVersionCode = null;
    target.versionNotice = null;
    target.tvDeviceNewVersionCode = null;
    target.versionNewest = null;
    target.versionLayout = null;
    target.activityEzUpdate = null;
    target.versionArrow = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
