/*
 * Finds the views of the punch-complete layout under a root view and assigns them to the
 * PunchCompleteActivity's fields. Clicks on the overtime-dismiss icon and the repunch text are
 * sent to the activity's onClick(View). All lookups happen in the constructor and throw if an id
 * is missing or the view has the wrong type. unbind() clears the fields and removes both
 * listeners, and it can run only once.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class PunchCompleteActivity_ViewBinding implements Unbinder {
  private PunchCompleteActivity target;

  /**
   * The two clickable views are kept only so that unbind() can detach their listeners.
   */
  private View ivDelOverHideView;
  private View tvPunchRepunchView;

  public PunchCompleteActivity_ViewBinding(PunchCompleteActivity target) {
    // Because the decor view is the root, the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PunchCompleteActivity_ViewBinding(final PunchCompleteActivity target, View source) {
    this.target = target;

    View view;
    // The title bar and result views are bound as fields only; this binding handles no clicks on
    // them.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.ivPunchResult = Utils.findRequiredViewAsType(source, R.id.iv_punch_result, "field 'ivPunchResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_over_hide, "field 'ivDelOverHide' and method 'onClick'");
    target.ivDelOverHide = Utils.castView(view, R.id.iv_del_over_hide, "field 'ivDelOverHide'", ImageView.class);
    ivDelOverHideView = view;
    // The debounced listener ignores a tap that follows too quickly after another. The activity
    // picks the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPunchResult = Utils.findRequiredViewAsType(source, R.id.tv_punch_result, "field 'tvPunchResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_punch_repunch, "field 'tvPunchRepunch' and method 'onClick'");
    target.tvPunchRepunch = Utils.castView(view, R.id.tv_punch_repunch, "field 'tvPunchRepunch'", TextView.class);
    tvPunchRepunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOverHide = Utils.findRequiredViewAsType(source, R.id.ll_over_hide, "field 'llOverHide'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PunchCompleteActivity target = this.target;
    // A null target marks a binding that was already undone, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.ivPunchResult = null;
    target.ivDelOverHide = null;
    target.tvPunchResult = null;
    target.tvPunchRepunch = null;
    target.llOverHide = null;

    // The listeners are removed because each one references the activity and would keep it
    // reachable through the views.
    ivDelOverHideView.setOnClickListener(null);
    ivDelOverHideView = null;
    tvPunchRepunchView.setOnClickListener(null);
    tvPunchRepunchView = null;
  }
}
