/*
 * Connects NotificationDetailsActivity to its layout: it finds the list and the "more" text view,
 * and sends clicks on "more" and the back image to onViewClicked through debouncing listeners.
 * unbind undoes all of this and can run only once.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class NotificationDetailsActivity_ViewBinding implements Unbinder {
  private NotificationDetailsActivity target;

  private View viewNoticeMore;

  private View viewNoticeBack;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public NotificationDetailsActivity_ViewBinding(NotificationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailsActivity_ViewBinding(final NotificationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.noticeRecy = Utils.findRequiredViewAsType(source, R.id.notice_recy, "field 'noticeRecy'", RecyclerView.class);
    // The "more" view is both a bound field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.notice_more, "field 'noticeMore' and method 'onViewClicked'");
    target.noticeMore = Utils.castView(view, R.id.notice_more, "field 'noticeMore'", TextView.class);
    viewNoticeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image has no field, only a listener. It is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.notice_back_image, "method 'onViewClicked'");
    viewNoticeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDetailsActivity target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeRecy = null;
    target.noticeMore = null;

    viewNoticeMore.setOnClickListener(null);
    viewNoticeMore = null;
    viewNoticeBack.setOnClickListener(null);
    viewNoticeBack = null;
  }
}
