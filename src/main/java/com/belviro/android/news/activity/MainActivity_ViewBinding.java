/*
 * Binds MainActivity's view fields and click handlers to its layout through ButterKnife, and
 * releases them in unbind. The constructor looks up each view by id and assigns the typed fields.
 * It attaches debouncing click listeners that all forward to target.onViewClick, and it reads one
 * dimension into dimen200. The three clickable views are kept in private fields so that unbind can
 * remove their listeners after clearing the activity's fields.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.mall.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * This field and the two below hold the clickable views only so that unbind can detach their
   * listeners; they are not exposed to the activity.
   */
  private View view7f091064;

  private View view7f0910d6;

  private View view7f091465;

  public MainActivity_ViewBinding(MainActivity target) {
    // Falls back to the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'viewPager'", NoScrollViewPager.class);
    // This view is both a field and a click source. It is therefore found once as a plain View and
    // then cast for the field, and its description names both uses so that a missing id reports
    // both.
    View view = Utils.findRequiredView(source, R.id.rl_change_address, "field 'rl_change_address' and method 'onViewClick'");
    target.rl_change_address = Utils.castView(view, R.id.rl_change_address, "field 'rl_change_address'", RelativeLayout.class);
    view7f091064 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks and calls doClick for
    // the rest. doClick passes the clicked view on, so onViewClick can tell the three sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.LocationResult = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'LocationResult'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.messageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'messageDot'", ImageView.class);
    // The local view variable is reused for each clickable view, and each value is stored in its
    // own field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'onViewClick'");
    target.rl_more = Utils.castView(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    view7f0910d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRlHeader = Utils.findRequiredView(source, R.id.rl_header, "field 'mRlHeader'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRvMallTracks = Utils.findRequiredViewAsType(source, R.id.recy_tracks, "field 'mRvMallTracks'", RecyclerView.class);
    target.mNsContent = Utils.findRequiredViewAsType(source, R.id.ns_content, "field 'mNsContent'", NestedScrollView.class);
    target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
    target.vLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'vLineBottom'");
    // tv_back_main is only a click source with no activity field, so it is tracked solely through
    // the stored view.
    view = Utils.findRequiredView(source, R.id.tv_back_main, "method 'onViewClick'");
    view7f091465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    // dimen200 is read from the source view's resources and converted to a whole number of pixels
    // by getDimensionPixelSize.
    Context context = source.getContext();
    target.dimen200 = context.getResources().getDimensionPixelSize(
        R.dimen.dimen200);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.tablayout = null;
    target.viewPager = null;
    target.rl_change_address = null;
    target.LocationResult = null;
    target.search = null;
    target.messageDot = null;
    target.rl_more = null;
    target.mRlHeader = null;
    target.mAppBarLayout = null;
    target.mRvMallTracks = null;
    target.mNsContent = null;
    target.mClContent = null;
    target.vLineBottom = null;

    // Listeners are removed from the stored views so that they stop holding the activity through
    // the captured target. dimen200 is an int, so it is left unchanged.
    view7f091064.setOnClickListener(null);
    view7f091064 = null;
    view7f0910d6.setOnClickListener(null);
    view7f0910d6 = null;
    view7f091465.setOnClickListener(null);
    view7f091465 = null;
  }
}
