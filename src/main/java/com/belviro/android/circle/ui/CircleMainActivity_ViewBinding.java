/*
 * Binds the views of a CircleMainActivity layout into the activity's fields and wires five
 * clickable views to the activity's single onViewClicked(View) handler; unbind reverses all of it.
 * The constructor looks up each id under a root view and fails at once if a view is missing or of
 * the wrong class. Each clickable view is also kept in a field of this object so unbind can detach
 * its listener after the activity's fields are cleared. unbind may run only once after
 * construction, and a second call throws.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.android.hmt.view.BadgeCount;

public class CircleMainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have been cleared.
   */
  private CircleMainActivity target;

  /**
   * Clickable views are kept here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View circleFabView;

  private View circleBcView;

  private View circleBackImageView;

  private View circleMyImageView;

  private View circleFlTradingView;

  public CircleMainActivity_ViewBinding(CircleMainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CircleMainActivity_ViewBinding(final CircleMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not the given
    // class; the quoted text only labels the error message.
    target.circleTitle = Utils.findRequiredViewAsType(source, R.id.circle_title, "field 'circleTitle'", TextView.class);
    target.circleRecyclerview = Utils.findRequiredViewAsType(source, R.id.circle_recyclerview, "field 'circleRecyclerview'", RecyclerView.class);
    // Lookup and cast are split for clickable views so the raw View can be saved for listener
    // removal; the description names both the field and the method for error reporting.
    view = Utils.findRequiredView(source, R.id.circle_fab, "field 'circleFab' and method 'onViewClicked'");
    target.circleFab = Utils.castView(view, R.id.circle_fab, "field 'circleFab'", ImageView.class);
    circleFabView = view;
    // All five listeners call the same onViewClicked and pass the clicked view, so the activity
    // must tell the sources apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBottom = Utils.findRequiredViewAsType(source, R.id.circle_bottom, "field 'circleBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.circle_bc, "field 'circleBc' and method 'onViewClicked'");
    target.circleBc = Utils.castView(view, R.id.circle_bc, "field 'circleBc'", ImageView.class);
    circleBcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleSmart = Utils.findRequiredViewAsType(source, R.id.circle_smart, "field 'circleSmart'", SmartRefreshLayout.class);
    target.circleIvPic = Utils.findRequiredViewAsType(source, R.id.circle_iv_pic, "field 'circleIvPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.circle_back_image, "field 'circleBackImage' and method 'onViewClicked'");
    target.circleBackImage = Utils.castView(view, R.id.circle_back_image, "field 'circleBackImage'", ImageView.class);
    circleBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleTrading = Utils.findRequiredViewAsType(source, R.id.circle_trading, "field 'circleTrading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.circle_my_image, "field 'circleMyImage' and method 'onViewClicked'");
    target.circleMyImage = Utils.castView(view, R.id.circle_my_image, "field 'circleMyImage'", ImageView.class);
    circleMyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no class check is made for this one.
    target.circleLines = Utils.findRequiredView(source, R.id.circle_lines, "field 'circleLines'");
    target.circleTooBar = Utils.findRequiredViewAsType(source, R.id.circle_too_bar, "field 'circleTooBar'", Toolbar.class);
    target.circleAppBar = Utils.findRequiredViewAsType(source, R.id.circle_app_bar, "field 'circleAppBar'", AppBarLayout.class);
    target.circleTradingCount = Utils.findRequiredViewAsType(source, R.id.circle_trading_count, "field 'circleTradingCount'", BadgeCount.class);
    target.tvTradingCount = Utils.findRequiredViewAsType(source, R.id.tv_trading_count, "field 'tvTradingCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_fl_trading, "field 'circleFlTrading' and method 'onViewClicked'");
    target.circleFlTrading = Utils.castView(view, R.id.circle_fl_trading, "field 'circleFlTrading'", FrameLayout.class);
    circleFlTradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBcFrameLayout = Utils.findRequiredViewAsType(source, R.id.circle_bc_frameLayout, "field 'circleBcFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CircleMainActivity target = this.target;
    // A second unbind fails loudly instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be released along with the activity's
    // layout.
    target.circleTitle = null;
    target.circleRecyclerview = null;
    target.circleFab = null;
    target.circleBottom = null;
    target.circleBc = null;
    target.circleSmart = null;
    target.circleIvPic = null;
    target.circleBackImage = null;
    target.circleTrading = null;
    target.circleMyImage = null;
    target.circleLines = null;
    target.circleTooBar = null;
    target.circleAppBar = null;
    target.circleTradingCount = null;
    target.tvTradingCount = null;
    target.circleFlTrading = null;
    target.circleBcFrameLayout = null;

    // The anonymous listeners capture the target, so each one is removed before its view reference
    // is dropped.
    circleFabView.setOnClickListener(null);
    circleFabView = null;
    circleBcView.setOnClickListener(null);
    circleBcView = null;
    circleBackImageView.setOnClickListener(null);
    circleBackImageView = null;
    circleMyImageView.setOnClickListener(null);
    circleMyImageView = null;
    circleFlTradingView.setOnClickListener(null);
    circleFlTradingView = null;
  }
}
