/*
 * Connects CheckLogisticsActivity's annotated view fields to views looked up by id, and routes
 * taps on the modify button and the back button to onViewClicked. The one-argument constructor
 * searches the activity window's decor view. unbind undoes this by clearing the fields and
 * detaching both click listeners. It can run only once per binding.
 */
package com.belviro.android.logistics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CheckLogisticsActivity_ViewBinding implements Unbinder {
  private CheckLogisticsActivity target;

  private View view7f090c0b;

  private View view7f090272;

  public CheckLogisticsActivity_ViewBinding(CheckLogisticsActivity target) {
    // Searching from the decor view means the activity's layout must already be set, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CheckLogisticsActivity_ViewBinding(final CheckLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails at bind time if the id is missing or has the wrong view type,
    // instead of leaving a null field.
    target.logistics1 = Utils.findRequiredViewAsType(source, R.id.logistics1, "field 'logistics1'", TextView.class);
    target.logistics2 = Utils.findRequiredViewAsType(source, R.id.logistics2, "field 'logistics2'", TextView.class);
    target.logistics3 = Utils.findRequiredViewAsType(source, R.id.logistics3, "field 'logistics3'", TextView.class);
    target.logistics4 = Utils.findRequiredViewAsType(source, R.id.logistics4, "field 'logistics4'", TextView.class);
    target.logistics5 = Utils.findRequiredViewAsType(source, R.id.logistics5, "field 'logistics5'", TextView.class);
    target.logistics6 = Utils.findRequiredViewAsType(source, R.id.logistics6, "field 'logistics6'", TextView.class);
    // The modify button is both a field and a click target, so it is found once and then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.logistics_modify, "field 'logisticsModify' and method 'onViewClicked'");
    target.logisticsModify = Utils.castView(view, R.id.logistics_modify, "field 'logisticsModify'", TextView.class);
    view7f090c0b = view;
    // Both listeners forward the clicked view, which lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkRecy = Utils.findRequiredViewAsType(source, R.id.check_recy, "field 'checkRecy'", RecyclerView.class);
    target.logisticsContent = Utils.findRequiredViewAsType(source, R.id.logistics_content, "field 'logisticsContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_back, "method 'onViewClicked'");
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckLogisticsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logistics1 = null;
    target.logistics2 = null;
    target.logistics3 = null;
    target.logistics4 = null;
    target.logistics5 = null;
    target.logistics6 = null;
    target.logisticsModify = null;
    target.checkRecy = null;
    target.logisticsContent = null;

    // Listeners are detached so the views no longer call back into the activity after unbinding.
    view7f090c0b.setOnClickListener(null);
    view7f090c0b = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
  }
}
