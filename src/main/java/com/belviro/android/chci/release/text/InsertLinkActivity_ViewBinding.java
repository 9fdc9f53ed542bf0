/*
 * The constructor looks up each required view inside the source view and assigns it to a field of
 * the activity. It then attaches debounced click listeners to the back and submit views, and both
 * listeners call the same onViewClicked method, which tells the views apart by the view passed in.
 * References to those two views are kept in this object only so that unbind can detach their
 * listeners. unbind works exactly once and nulls every field it touched.
 */
package com.belviro.android.chci.release.text;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Wires the views of activity_insert_link and its 取消/确定 handlers into InsertLinkActivity, and removes them again
 * in unbind().
 */
public class InsertLinkActivity_ViewBinding implements Unbinder {
  private InsertLinkActivity target;

  private View viewBack;

  private View viewSubmit;

  public InsertLinkActivity_ViewBinding(InsertLinkActivity target) {
    // The default source is the window's decor view, so this constructor only works after the
    // activity has set its content view; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public InsertLinkActivity_ViewBinding(final InsertLinkActivity target, View source) {
    this.target = target;

    View view;
    target.mEtLinkAddress = Utils.findRequiredViewAsType(source, R.id.et_link_address, "field 'mEtLinkAddress'", EditText.class);
    target.mEtLinkDesc = Utils.findRequiredViewAsType(source, R.id.et_link_desc, "field 'mEtLinkDesc'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener later.
    viewBack = view;
    // Debouncing drops a rapid second tap, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsertLinkActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLinkAddress = null;
    target.mEtLinkDesc = null;
    target.mTvTitle = null;

    // Clearing the listeners stops the views from holding anonymous listeners that still reference
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
