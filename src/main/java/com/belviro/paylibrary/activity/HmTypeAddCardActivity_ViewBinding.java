/*
 * Binds HmTypeAddCardActivity's title field. It routes clicks on the back, person and enterprise
 * views to the single onViewClicked method, which tells them apart by view id. The three clickable
 * views are kept in fields only so that unbind can remove their listeners. ButterKnife's
 * DebouncingOnClickListener is used so that rapid repeated taps do not each trigger the handler.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmTypeAddCardActivity_ViewBinding implements Unbinder {
  private HmTypeAddCardActivity target;

  private View backView;

  private View personView;

  private View enterpriseView;

  public HmTypeAddCardActivity_ViewBinding(final HmTypeAddCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id throws, and the error is reported against onViewClicked through the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "method 'onViewClicked'");
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "method 'onViewClicked'");
    enterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the target first, so a repeated call throws. It then detaches the three listeners, which
   * would otherwise keep referencing the destroyed activity through their captured target.
   */
  @Override
  public void unbind() {
    HmTypeAddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
    personView.setOnClickListener(null);
    personView = null;
    enterpriseView.setOnClickListener(null);
    enterpriseView = null;
  }
}
