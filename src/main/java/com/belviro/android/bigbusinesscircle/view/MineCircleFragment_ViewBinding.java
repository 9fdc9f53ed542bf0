/*
 * Connects MineCircleFragment's fields and click handling to the inflated layout, and detaches
 * them again. The constructor finds each view by id and writes it into the fragment. For the five
 * clickable views it installs a DebouncingOnClickListener that forwards to onViewClicked, and it
 * keeps those views so unbind can remove the listeners. unbind can succeed only once, because it
 * clears target and a second call then throws.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MineCircleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineCircleFragment target;

  /**
   * Kept only so unbind can take the click listeners off these views. tvDiscoverCirclesView has no
   * fragment field of its own.
   */
  private View tvCreateCircleView;
  private View tvCreateGuideView;
  private View tvUpDownRoadView;
  private View myCreatedCircleView;
  private View tvDiscoverCirclesView;

  public MineCircleFragment_ViewBinding(final MineCircleFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or of the wrong class, makes this lookup throw. The quoted text
    // names the fragment field in that error.
    target.mRvHotCircles = Utils.findRequiredViewAsType(source, R.id.rv_hot_circles, "field 'mRvHotCircles'", RecyclerView.class);
    target.mRlJoinedCircles = Utils.findRequiredViewAsType(source, R.id.rl_joined_circles, "field 'mRlJoinedCircles'", RelativeLayout.class);
    target.mRvJoinedCircles = Utils.findRequiredViewAsType(source, R.id.rv_joined_circles, "field 'mRvJoinedCircles'", RecyclerView.class);
    target.mTvCreateCircleNumber = Utils.findRequiredViewAsType(source, R.id.tv_created_circles_number, "field 'mTvCreateCircleNumber'", TextView.class);
    target.mTvJoinedCircleNumber = Utils.findRequiredViewAsType(source, R.id.tv_joined_circles_number, "field 'mTvJoinedCircleNumber'", TextView.class);
    target.mIvCircleCover = Utils.findRequiredViewAsType(source, R.id.iv_circle_cover, "field 'mIvCircleCover'", ImageView.class);
    target.mTvUpdateNumbers = Utils.findRequiredViewAsType(source, R.id.tv_update_numbers, "field 'mTvUpdateNumbers'", TextView.class);
    target.mTvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'mTvCircleName'", TextView.class);
    target.mTvCirclePostsNumber = Utils.findRequiredViewAsType(source, R.id.tv_circle_posts_number, "field 'mTvCirclePostsNumber'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_create_circle, "field 'mTvCreateCircle' and method 'onViewClicked'");
    target.mTvCreateCircle = Utils.castView(view, R.id.tv_create_circle, "field 'mTvCreateCircle'", TextView.class);
    tvCreateCircleView = view;
    // Every click listener forwards to the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_guide, "field 'mTvCreateGuide' and method 'onViewClicked'");
    target.mTvCreateGuide = Utils.castView(view, R.id.tv_create_guide, "field 'mTvCreateGuide'", TextView.class);
    tvCreateGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_down_road, "field 'mTvUpDownRoad' and method 'onViewClicked'");
    target.mTvUpDownRoad = Utils.castView(view, R.id.tv_up_down_road, "field 'mTvUpDownRoad'", TextView.class);
    tvUpDownRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_created_circle, "field 'mMyCreatedCircle' and method 'onViewClicked'");
    target.mMyCreatedCircle = Utils.castView(view, R.id.my_created_circle, "field 'mMyCreatedCircle'", ConstraintLayout.class);
    myCreatedCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_discover_circles gets a click listener but no field, since the fragment only handles its
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_discover_circles, "method 'onViewClicked'");
    tvDiscoverCirclesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineCircleFragment target = this.target;
    // Reading target into a local before clearing it lets the rest of unbind still reach the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after its layout is gone.
    target.mRvHotCircles = null;
    target.mRlJoinedCircles = null;
    target.mRvJoinedCircles = null;
    target.mTvCreateCircleNumber = null;
    target.mTvJoinedCircleNumber = null;
    target.mIvCircleCover = null;
    target.mTvUpdateNumbers = null;
    target.mTvCircleName = null;
    target.mTvCirclePostsNumber = null;
    target.mTvCreateCircle = null;
    target.mTvCreateGuide = null;
    target.mTvUpDownRoad = null;
    target.mMyCreatedCircle = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the fragment through onViewClicked.
    tvCreateCircleView.setOnClickListener(null);
    tvCreateCircleView = null;
    tvCreateGuideView.setOnClickListener(null);
    tvCreateGuideView = null;
    tvUpDownRoadView.setOnClickListener(null);
    tvUpDownRoadView = null;
    myCreatedCircleView.setOnClickListener(null);
    myCreatedCircleView = null;
    tvDiscoverCirclesView.setOnClickListener(null);
    tvDiscoverCirclesView = null;
  }
}
