/*
 * Connects an OpenTerminalDialog to its layout. The constructor looks up twelve required views
 * under a source view and stores them in the dialog's fields. Clicks on four of those views go to
 * the dialog's single onViewClicked(View) handler, which must tell them apart by the view it
 * receives. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind may run once, and afterwards the dialog's bound fields are null again.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class OpenTerminalDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as already cleared.
   */
  private OpenTerminalDialog target;

  /**
   * One field is kept for each of the four clickable views, so that unbind can remove the listener
   * set on it.
   */
  private View view7f091568;
  private View view7f091561;
  private View view7f091563;
  private View view7f090953;

  public OpenTerminalDialog_ViewBinding(OpenTerminalDialog target) {
    // Uses the dialog window's decor view as the search root, so every id below must exist in the
    // dialog's content. The window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpenTerminalDialog_ViewBinding(final OpenTerminalDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type, so a layout change that drops one of these ids stops binding at that
    // point.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogNoTip = Utils.findRequiredViewAsType(source, R.id.tv_dialog_no_tip, "field 'tvDialogNoTip'", TextView.class);
    // Reused for each clickable view: the view is first found as a plain View so that the same
    // object can be remembered and given a listener, then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_dialog_no_know, "field 'tvDialogNoKnow' and method 'onViewClicked'");
    target.tvDialogNoKnow = Utils.castView(view, R.id.tv_dialog_no_know, "field 'tvDialogNoKnow'", TextView.class);
    view7f091568 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_name, "field 'tvDialogName'", TextView.class);
    target.llDialogName = Utils.findRequiredViewAsType(source, R.id.ll_dialog_name, "field 'llDialogName'", LinearLayout.class);
    target.tvDialogPhone = Utils.findRequiredViewAsType(source, R.id.tv_dialog_phone, "field 'tvDialogPhone'", TextView.class);
    target.llDialogPhone = Utils.findRequiredViewAsType(source, R.id.ll_dialog_phone, "field 'llDialogPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_call, "field 'tvDialogCall' and method 'onViewClicked'");
    target.tvDialogCall = Utils.castView(view, R.id.tv_dialog_call, "field 'tvDialogCall'", TextView.class);
    view7f091561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_cloud, "field 'tvDialogCloud' and method 'onViewClicked'");
    target.tvDialogCloud = Utils.castView(view, R.id.tv_dialog_cloud, "field 'tvDialogCloud'", TextView.class);
    view7f091563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDialogOpen = Utils.findRequiredViewAsType(source, R.id.ll_dialog_open, "field 'llDialogOpen'", LinearLayout.class);
    target.llDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_dialog_content, "field 'llDialogContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_delete, "field 'ivDialogDelete' and method 'onViewClicked'");
    target.ivDialogDelete = Utils.castView(view, R.id.iv_dialog_delete, "field 'ivDialogDelete'", ImageView.class);
    view7f090953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenTerminalDialog target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the dialog before its fields are reset.
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogNoTip = null;
    target.tvDialogNoKnow = null;
    target.tvDialogName = null;
    target.llDialogName = null;
    target.tvDialogPhone = null;
    target.llDialogPhone = null;
    target.tvDialogCall = null;
    target.tvDialogCloud = null;
    target.llDialogOpen = null;
    target.llDialogContent = null;
    target.ivDialogDelete = null;

    // Each remembered view loses its listener, because the anonymous listeners hold a reference to
    // the dialog.
    view7f091568.setOnClickListener(null);
    view7f091568 = null;
    view7f091561.setOnClickListener(null);
    view7f091561 = null;
    view7f091563.setOnClickListener(null);
    view7f091563 = null;
    view7f090953.setOnClickListener(null);
    view7f090953 = null;
  }
}
