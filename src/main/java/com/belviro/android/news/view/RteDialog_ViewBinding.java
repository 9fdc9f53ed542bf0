/*
 * The constructor finds btn_dilog_rte under source, stores it on the target as a Button and routes
 * its clicks to target.onViewClicked() through a debouncing listener. unbind clears the field and
 * the listener and can run only once.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds RteDialog's views and click handlers (ButterKnife binding of its @BindView/@OnClick fields).
 */
public class RteDialog_ViewBinding implements Unbinder {
  private RteDialog target;

  private View view_btn_dilog_rte;

  public RteDialog_ViewBinding(final RteDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and castView checks it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_dilog_rte, "field 'btnDilogRte' and method 'onViewClicked'");
    target.btnDilogRte = Utils.castView(view, R.id.btn_dilog_rte, "field 'btnDilogRte'", Button.class);
    view_btn_dilog_rte = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RteDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDilogRte = null;

    view_btn_dilog_rte.setOnClickListener(null);
    view_btn_dilog_rte = null;
  }
}
