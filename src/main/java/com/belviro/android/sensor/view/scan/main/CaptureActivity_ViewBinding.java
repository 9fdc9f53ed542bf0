/*
 * Looks up five required views of a CaptureActivity under a source view, stores them in the
 * activity's fields, and wires two of them, the back image and the device-number text, to the
 * activity's onClick through debouncing listeners. The binder keeps the activity and both
 * clickable views so that unbind can later null every bound field and detach both listeners, and
 * unbind may run only once.
 */
package com.belviro.android.sensor.view.scan.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public final class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View ivBackView;

  private View inputDeviceNumView;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    // Looked up untyped first so the same view can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, 2131298539, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, 2131298539, "field 'ivBack'", ImageView.class);
    // Kept only so unbind can remove the listener, since the activity's own field is nulled
    // separately.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scanHint = Utils.findRequiredViewAsType(source, R.id.scan_hint, "field 'scanHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputDeviceNum, "field 'addDeviceByNum' and method 'onClick'");
    target.addDeviceByNum = Utils.castView(view, R.id.inputDeviceNum, "field 'addDeviceByNum'", TextView.class);
    inputDeviceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ckbLight = Utils.findRequiredViewAsType(source, R.id.flashLight, "field 'ckbLight'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.scanHint = null;
    target.addDeviceByNum = null;
    target.ckbLight = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    inputDeviceNumView.setOnClickListener(null);
    inputDeviceNumView = null;
  }
}
