/*
 * Looks up the views of the PunchActivity layout under a root view and stores them in the
 * activity's fields. It also routes clicks on five of those views to the activity's single
 * onClick(View) method. The constructor does every lookup at once, so each required id must exist
 * in the layout with the declared type; otherwise binding throws an exception whose message names
 * the field. The five clickable views are also kept here so that unbind() can detach their
 * listeners. unbind() clears the activity's fields and may run only once per instance.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class PunchActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind() sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private PunchActivity target;

  /**
   * These five views are held only so that unbind() can remove their click listeners. The
   * activity's fields for the same views are cleared separately.
   */
  private View ivPunchRefreshView;
  private View rlPunchPunchingView;
  private View rlFinishTitleView;
  private View toRightPlaceView;
  private View ivDelOverHideView;

  public PunchActivity_ViewBinding(PunchActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content set by
    // setContentView; that call must already have run when this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view that handles clicks is fetched with findRequiredView and then castView, so one View
   * reference both fills the typed field and receives the listener.
   */
  public PunchActivity_ViewBinding(final PunchActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'titleBar'", MyTitleBar.class);
    target.ivPunchLocation = Utils.findRequiredViewAsType(source, R.id.iv_punch_location, "field 'ivPunchLocation'", ImageView.class);
    target.tvPunchRange = Utils.findRequiredViewAsType(source, R.id.tv_punch_range, "field 'tvPunchRange'", TextView.class);
    target.tvPunchLocation = Utils.findRequiredViewAsType(source, R.id.tv_punch_location, "field 'tvPunchLocation'", TextView.class);
    target.rlPunchLocation = Utils.findRequiredViewAsType(source, R.id.rl_punch_location, "field 'rlPunchLocation'", RelativeLayout.class);
    target.tvPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_punch_time, "field 'tvPunchTime'", TextView.class);
    // If the id is missing, this description becomes part of the exception message, naming both
    // the field and the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_punch_refresh, "field 'ivPunchRefresh' and method 'onClick'");
    target.ivPunchRefresh = Utils.castView(view, R.id.iv_punch_refresh, "field 'ivPunchRefresh'", ImageView.class);
    ivPunchRefreshView = view;
    // DebouncingOnClickListener ignores a click that comes right after another before calling
    // doClick. All five sources call the same onClick, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPunching = Utils.findRequiredViewAsType(source, R.id.iv_punching, "field 'ivPunching'", ImageView.class);
    target.activityPunch = Utils.findRequiredViewAsType(source, R.id.activity_punch, "field 'activityPunch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_punch_punching, "field 'rlPunchPunching' and method 'onClick'");
    target.rlPunchPunching = Utils.castView(view, R.id.rl_punch_punching, "field 'rlPunchPunching'", RelativeLayout.class);
    rlPunchPunchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish_title, "field 'rlFinishTitle' and method 'onClick'");
    target.rlFinishTitle = Utils.castView(view, R.id.rl_finish_title, "field 'rlFinishTitle'", RelativeLayout.class);
    rlFinishTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPunchHint = Utils.findRequiredViewAsType(source, R.id.tv_punch_hint, "field 'tvPunchHint'", TextView.class);
    target.tvHintBottom = Utils.findRequiredViewAsType(source, R.id.tv_hint_bottom, "field 'tvHintBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_right_place, "field 'tvToRightPlace' and method 'onClick'");
    target.tvToRightPlace = Utils.castView(view, R.id.to_right_place, "field 'tvToRightPlace'", TextView.class);
    toRightPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOverHide = Utils.findRequiredViewAsType(source, R.id.ll_over_hide, "field 'llOverHide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del_over_hide, "field 'ivDelOverHide' and method 'onClick'");
    target.ivDelOverHide = Utils.castView(view, R.id.iv_del_over_hide, "field 'ivDelOverHide'", ImageView.class);
    ivDelOverHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PunchActivity target = this.target;
    // A second unbind on the same binding fails here, rather than reaching the listener calls on
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null, so nothing may touch
    // them once unbind has run.
    target.titleBar = null;
    target.ivPunchLocation = null;
    target.tvPunchRange = null;
    target.tvPunchLocation = null;
    target.rlPunchLocation = null;
    target.tvPunchTime = null;
    target.ivPunchRefresh = null;
    target.ivPunching = null;
    target.activityPunch = null;
    target.rlPunchPunching = null;
    target.rlFinishTitle = null;
    target.tvPunchHint = null;
    target.tvHintBottom = null;
    target.tvToRightPlace = null;
    target.llOverHide = null;
    target.ivDelOverHide = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the activity.
    ivPunchRefreshView.setOnClickListener(null);
    ivPunchRefreshView = null;
    rlPunchPunchingView.setOnClickListener(null);
    rlPunchPunchingView = null;
    rlFinishTitleView.setOnClickListener(null);
    rlFinishTitleView = null;
    toRightPlaceView.setOnClickListener(null);
    toRightPlaceView = null;
    ivDelOverHideView.setOnClickListener(null);
    ivDelOverHideView = null;
  }
}
