/*
 * Binds EditPromotionActivity's views under a root view. Nine views are assigned to fields only,
 * four are assigned to fields and also wired for clicks, and six are wired for clicks only without
 * any field. All ten click targets forward the clicked view to the same onViewClicked through
 * debouncing listeners. unbind clears the thirteen fields and detaches all ten listeners, and it
 * can run only once.
 */
package com.belviro.android.advertisement.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class EditPromotionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated unbind throws.
   */
  private EditPromotionActivity target;

  /**
   * Each of these view fields holds a click target only so that unbind can remove its listener.
   */
  private View clTitleView;

  private View clUrlView;

  private View clNameView;

  private View tvReviewView;

  /**
   * Holds iv_back, which is bound only for its click and has no field on the activity.
   */
  private View backView;

  private View tvRightView;

  private View clDayLimitView;

  private View clClickBidView;

  private View regionTopView;

  private View imagesTopView;

  public EditPromotionActivity_ViewBinding(EditPromotionActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditPromotionActivity_ViewBinding(final EditPromotionActivity target, View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if the id is missing or the view is not of the given type. The
    // description string names the field for the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.customTitleValue = Utils.findRequiredViewAsType(source, R.id.custom_title_value, "field 'customTitleValue'", TextView.class);
    target.customUrlValue = Utils.findRequiredViewAsType(source, R.id.custom_url_value, "field 'customUrlValue'", TextView.class);
    target.promotionNameValue = Utils.findRequiredViewAsType(source, R.id.promotion_name_value, "field 'promotionNameValue'", TextView.class);
    target.promotionDayLimitValue = Utils.findRequiredViewAsType(source, R.id.promotion_day_limit_value, "field 'promotionDayLimitValue'", TextView.class);
    target.promotionClickBidValue = Utils.findRequiredViewAsType(source, R.id.promotion_click_bid_value, "field 'promotionClickBidValue'", TextView.class);
    target.regionRecyclerview = Utils.findRequiredViewAsType(source, R.id.region_recyclerview, "field 'regionRecyclerview'", RecyclerView.class);
    target.imagesRecyclerview = Utils.findRequiredViewAsType(source, R.id.images_recyclerview, "field 'imagesRecyclerview'", RecyclerView.class);
    // Stores the view both in the activity field and locally, so it can be read and its listener
    // cleared later.
    view = Utils.findRequiredView(source, R.id.cl_title, "field 'clTitle' and method 'onViewClicked'");
    target.clTitle = Utils.castView(view, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    clTitleView = view;
    // Every listener passes the clicked view to the same onViewClicked, so that view is the only
    // thing that identifies the source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_url, "field 'clUrl' and method 'onViewClicked'");
    target.clUrl = Utils.castView(view, R.id.cl_url, "field 'clUrl'", ConstraintLayout.class);
    clUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_name, "field 'clName' and method 'onViewClicked'");
    target.clName = Utils.castView(view, R.id.cl_name, "field 'clName'", ConstraintLayout.class);
    clNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promotionName = Utils.findRequiredViewAsType(source, R.id.promotion_name, "field 'promotionName'", TextView.class);
    // The review button is both a field and a click target, like the three rows above it.
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'onViewClicked'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", TextView.class);
    tvReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: the description names only the method, and no activity field is
    // assigned. The same applies to the five lookups that follow.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_day_limit, "method 'onViewClicked'");
    clDayLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_click_bid, "method 'onViewClicked'");
    clClickBidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.region_top, "method 'onViewClicked'");
    regionTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.images_top, "method 'onViewClicked'");
    imagesTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPromotionActivity target = this.target;
    // Throws on a second call because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the thirteen fields set in the constructor, so the activity drops its view
    // references.
    target.tvTitle = null;
    target.customTitleValue = null;
    target.customUrlValue = null;
    target.promotionNameValue = null;
    target.promotionDayLimitValue = null;
    target.promotionClickBidValue = null;
    target.regionRecyclerview = null;
    target.imagesRecyclerview = null;
    target.clTitle = null;
    target.clUrl = null;
    target.clName = null;
    target.promotionName = null;
    target.tvReview = null;

    // Detaches each of the ten click listeners and drops the stored views, so none of them keeps
    // calling into or referencing the activity.
    clTitleView.setOnClickListener(null);
    clTitleView = null;
    clUrlView.setOnClickListener(null);
    clUrlView = null;
    clNameView.setOnClickListener(null);
    clNameView = null;
    tvReviewView.setOnClickListener(null);
    tvReviewView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clDayLimitView.setOnClickListener(null);
    clDayLimitView = null;
    clClickBidView.setOnClickListener(null);
    clClickBidView = null;
    regionTopView.setOnClickListener(null);
    regionTopView = null;
    imagesTopView.setOnClickListener(null);
    imagesTopView = null;
  }
}
