/*
 * Binds three views of a QualityVerifyActivity into its fields and attaches one shared debouncing
 * listener to the ll_back, confirm and store_regist_manual views, which forwards every click to
 * onViewClicked. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. The three clickable views are kept in fields so that
 * unbind() can detach their listener. unbind() may run only once, because a second call throws.
 */
package com.belviro.android.chci.terminal.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Wires the layout views and click handlers into QualityVerifyActivity, and removes them again in
 * unbind().
 */
public class QualityVerifyActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbind() has run, and the null check there is how a repeated unbind is
   * detected.
   */
  private QualityVerifyActivity target;

  private View viewLlBack;

  private View viewConfirm;

  private View viewStoreRegistManual;

  public QualityVerifyActivity_ViewBinding(QualityVerifyActivity target) {
    // The activity's content must already be set, because each required lookup below throws when
    // its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public QualityVerifyActivity_ViewBinding(final QualityVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not a RecyclerView. The quoted string
    // only names the member in that error message.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // A single listener instance serves all three views. After one click it drops further clicks
    // until the main thread has re-enabled it, so a double tap reaches onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.store_regist_manual, "method 'onViewClicked'");
    viewStoreRegistManual = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    QualityVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later call fails the check above.
    this.target = null;

    target.rvPhotos = null;
    target.tvTitle = null;
    target.tvHint = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity through the anonymous listener.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewStoreRegistManual.setOnClickListener(null);
    viewStoreRegistManual = null;
  }
}
