/*
 * The constructor finds the required views under source, stores tvDescription on the target and
 * routes tv_confirm clicks to target.onViewClicked() through a debouncing listener. unbind clears
 * the field, detaches the listener and can run only once.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds DescriptionDilog's views and click handlers (ButterKnife binding of its @BindView/@OnClick fields).
 */
public class DescriptionDilog_ViewBinding implements Unbinder {
  private DescriptionDilog target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View view_tv_confirm;

  public DescriptionDilog_ViewBinding(final DescriptionDilog target, View source) {
    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view_tv_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DescriptionDilog target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    view_tv_confirm.setOnClickListener(null);
    view_tv_confirm = null;
  }
}
