/*
 * Binds the certification result screen's five TextViews from the root view and hooks the back
 * arrow to the activity's no-argument onViewClicked(). unbind() nulls those fields and detaches
 * the back arrow's listener, and calling it twice throws.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmCertificationResultActivity_ViewBinding implements Unbinder {
  private HmCertificationResultActivity target;

  private View backView;

  public HmCertificationResultActivity_ViewBinding(final HmCertificationResultActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSucessName = Utils.findRequiredViewAsType(source, R.id.tv_sucess_name, "field 'mTvSucessName'", TextView.class);
    target.mTvSucessId = Utils.findRequiredViewAsType(source, R.id.tv_sucess_id, "field 'mTvSucessId'", TextView.class);
    target.tvChci = Utils.findRequiredViewAsType(source, R.id.tv_chci, "field 'tvChci'", TextView.class);
    target.tvOpenShop = Utils.findRequiredViewAsType(source, R.id.tv_open_shop, "field 'tvOpenShop'", TextView.class);
    View view;
    // The back arrow has no field in the activity, so it is kept only in backView for unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view because it serves only this one source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HmCertificationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSucessName = null;
    target.mTvSucessId = null;
    target.tvChci = null;
    target.tvOpenShop = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
