package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Wires fields and click handlers of RefuseReturnActivity; unbind() reverses every step.
 */
public class RefuseReturnActivity_ViewBinding implements Unbinder {
  private RefuseReturnActivity target;

  private View reasonValueView;

  private View closeView;

  private View declineView;

  private View cancelView;

  /**
   * Binds against the window's decor view, so it must run after the content view is set.
   */
  public RefuseReturnActivity_ViewBinding(RefuseReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefuseReturnActivity_ViewBinding(final RefuseReturnActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the error names the field or method.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    view = Utils.findRequiredView(source, R.id.decline_tv_reason_value, "field 'declineTvReasonValue' and method 'onViewClicked'");
    target.declineTvReasonValue = Utils.castView(view, R.id.decline_tv_reason_value, "field 'declineTvReasonValue'", TextView.class);
    reasonValueView = view;
    // All four clickable views forward to the single onViewClicked(), which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.declineEtExplain = Utils.findRequiredViewAsType(source, R.id.decline_et_explain, "field 'declineEtExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.decline_tv_decline, "method 'onViewClicked'");
    declineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.decline_tv_cancle, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefuseReturnActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.topLine = null;
    target.declineTvReasonValue = null;
    target.declineEtExplain = null;

    // Listeners are cleared so the views no longer hold the activity.
    reasonValueView.setOnClickListener(null);
    reasonValueView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    declineView.setOnClickListener(null);
    declineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
