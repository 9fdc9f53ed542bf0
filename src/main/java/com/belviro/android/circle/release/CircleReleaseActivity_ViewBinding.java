/*
 * Connects CircleReleaseActivity to its layout using ButterKnife. The constructor looks up each
 * required view by id, stores it in a field of the activity and reads one string resource. Five of
 * the views get debouncing click listeners that all forward to target.onViewClicked, so that one
 * method tells the clicks apart by the view it receives. Those five views are also kept here, so
 * that unbind can detach the listeners and null the activity's fields once the activity is
 * finished with them.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CircleReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CircleReleaseActivity target;

  /**
   * The five view fields exist only so unbind can remove the click listeners it set.
   */
  private View viewTvRelease;

  private View viewTvLocation;

  private View viewIvVideoCover;

  private View viewIvVideoDelete;

  private View viewImgTripClear;

  /**
   * Uses the window's decor view as the root, so this form works only once the activity's content
   * view has been set.
   */
  public CircleReleaseActivity_ViewBinding(CircleReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleReleaseActivity_ViewBinding(final CircleReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    // castView then fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = Utils.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    viewTvRelease = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need no listener.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPromotionUrl = Utils.findRequiredViewAsType(source, R.id.et_promotion_url, "field 'mEtPromotionUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_video_cover, "field 'mIvVideoCover' and method 'onViewClicked'");
    target.mIvVideoCover = Utils.castView(view, R.id.iv_video_cover, "field 'mIvVideoCover'", ImageView.class);
    viewIvVideoCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "field 'mIvVideoDelete' and method 'onViewClicked'");
    target.mIvVideoDelete = Utils.castView(view, R.id.iv_video_delete, "field 'mIvVideoDelete'", ImageView.class);
    viewIvVideoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCircleVideo = Utils.findRequiredViewAsType(source, R.id.rl_circle_video, "field 'mRlCircleVideo'", RelativeLayout.class);
    target.mIvLinkPic = Utils.findRequiredViewAsType(source, R.id.iv_link_pic, "field 'mIvLinkPic'", ImageView.class);
    target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'mTvLinkTitle'", TextView.class);
    target.mRlLink = Utils.findRequiredViewAsType(source, R.id.rl_link, "field 'mRlLink'", RelativeLayout.class);
    target.mClLocation = Utils.findRequiredViewAsType(source, R.id.cl_location, "field 'mClLocation'", ConstraintLayout.class);
    target.mClPromotionUrl = Utils.findRequiredViewAsType(source, R.id.cl_promotion_url, "field 'mClPromotionUrl'", ConstraintLayout.class);
    // img_tripClear is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.img_tripClear, "method 'onViewClicked'");
    viewImgTripClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint is read from the resources of the source view's context, which here is the
    // activity's own context.
    Context context = source.getContext();
    target.locationHint = context.getResources().getString(R.string.circle_release_location_hint);
  }

  @Override
  public void unbind() {
    CircleReleaseActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRelease = null;
    target.mEtContent = null;
    target.mRvImages = null;
    target.mTvLocation = null;
    target.mEtPromotionUrl = null;
    target.mIvVideoCover = null;
    target.mIvVideoDelete = null;
    target.mRlCircleVideo = null;
    target.mIvLinkPic = null;
    target.mTvLinkTitle = null;
    target.mRlLink = null;
    target.mClLocation = null;
    target.mClPromotionUrl = null;

    // Each listener is an anonymous class that holds the activity. Clearing the listeners stops
    // these views from keeping the activity reachable.
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewIvVideoCover.setOnClickListener(null);
    viewIvVideoCover = null;
    viewIvVideoDelete.setOnClickListener(null);
    viewIvVideoDelete = null;
    viewImgTripClear.setOnClickListener(null);
    viewImgTripClear = null;
  }
}
