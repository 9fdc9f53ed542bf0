/*
 * Connects a ChciWebActivity to its layout. The constructor looks up four required views under a
 * source view and stores them in the activity's fields. Clicks on the back and dismiss images are
 * routed to the activity's single onViewClicked handler, and unbind undoes all of this. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set. unbind may run only once; a second call throws because target has been cleared.
 */
package com.belviro.android.chci.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ChciWebActivity_ViewBinding implements Unbinder {
  private ChciWebActivity target;

  /**
   * Kept so unbind can remove the back image's click listener after the activity's fields are
   * cleared.
   */
  private View view2131298544;

  private View view2131298644;

  public ChciWebActivity_ViewBinding(ChciWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChciWebActivity_ViewBinding(final ChciWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_chciweb, "field 'ivBackChciweb' and method 'onViewClicked'");
    target.ivBackChciweb = Utils.castView(view, R.id.iv_back_chciweb, "field 'ivBackChciweb'", ImageView.class);
    view2131298544 = view;
    // The listener passes the clicked view along, so one onViewClicked handler serves both images
    // and can tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleChciweb = Utils.findRequiredViewAsType(source, R.id.title_chciweb, "field 'titleChciweb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss_chciweb, "field 'ivDismissChciweb' and method 'onViewClicked'");
    target.ivDismissChciweb = Utils.castView(view, R.id.iv_dismiss_chciweb, "field 'ivDismissChciweb'", ImageView.class);
    view2131298644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'webRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChciWebActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackChciweb = null;
    target.titleChciweb = null;
    target.ivDismissChciweb = null;
    target.webRoot = null;

    // Each click listener is detached before the view reference is dropped, so the views no longer
    // call back into the released activity.
    view2131298544.setOnClickListener(null);
    view2131298544 = null;
    view2131298644.setOnClickListener(null);
    view2131298644 = null;
  }
}
