/*
 * Binds QcDecodeFailActivity's views. The constructor looks up the back icon and the result label
 * under the given root, assigns them to the activity's fields, and wires the icon to onClick
 * through a debouncing listener; unbind clears them again.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class QcDecodeFailActivity_ViewBinding implements Unbinder {
  private QcDecodeFailActivity target;

  private View ivBackView;

  public QcDecodeFailActivity_ViewBinding(QcDecodeFailActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QcDecodeFailActivity_ViewBinding(final QcDecodeFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The icon is kept so that unbind can remove its click listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
  }

  @Override
  public void unbind() {
    QcDecodeFailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvScanResult = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
