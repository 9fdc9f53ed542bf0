/*
 * Butter Knife binding for VerifyProfitActivity. The constructor looks up both title views and the
 * back area under the given root, assigns the fields, and wires a debounced click listener to
 * onViewClicked; unbind reverses all of this.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VerifyProfitActivity_ViewBinding implements Unbinder {
  private VerifyProfitActivity target;

  private View lyBackView;

  public VerifyProfitActivity_ViewBinding(VerifyProfitActivity target) {
    // With only the activity given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyProfitActivity_ViewBinding(final VerifyProfitActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the listener later.
    lyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyProfitActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvTop = null;

    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}
