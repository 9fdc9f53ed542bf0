/*
 * Connects FriendDetailRenameActivity's annotated fields and click handler to its layout. The
 * constructors look up each view by id in the given root, or in the activity's decor view by
 * default, and assign the typed fields. Clicks on the back, save and delete views go to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it can run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FriendDetailRenameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs. A second unbind finds null and throws.
   */
  private FriendDetailRenameActivity target;

  private View ivBackClickView;

  private View tvRightClickView;

  /**
   * Kept only so unbind can remove its listener, since the delete view has no field on the
   * activity.
   */
  private View deleteClickView;

  public FriendDetailRenameActivity_ViewBinding(FriendDetailRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailRenameActivity_ViewBinding(final FriendDetailRenameActivity target,
      View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.textTopTitle, "field 'textTopTitle'", TextView.class);
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id, so a renamed id fails as soon as binding runs.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops further clicks until the main thread has moved on from the
    // current one. This stops a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.rename = Utils.findRequiredViewAsType(source, R.id.rename, "field 'rename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailRenameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rename = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
