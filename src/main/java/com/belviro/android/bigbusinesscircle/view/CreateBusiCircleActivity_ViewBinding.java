/*
 * Binds the CreateBusiCircleActivity form views by id to the activity's fields. It forwards clicks
 * on the back button, the cover image and the Next button to onViewClicked through a debouncing
 * listener. The constructor must run after the layout is set. unbind may be called only once; it
 * clears the fields and detaches the three listeners.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CreateBusiCircleActivity_ViewBinding implements Unbinder {
  private CreateBusiCircleActivity target;

  /**
   * Kept so unbind can remove the listener each of these three views holds; those listeners
   * capture the activity.
   */
  private View viewIvBack;
  private View viewIvCircleCover;
  private View viewTvNext;

  public CreateBusiCircleActivity_ViewBinding(CreateBusiCircleActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public CreateBusiCircleActivity_ViewBinding(final CreateBusiCircleActivity target, View source) {
    this.target = target;

    View view;
    // Throws when iv_back is missing from source, and castView then checks that the view is an
    // ImageView, so a layout change to either the id or the type fails at binding time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mIvRight is bound without a click listener; the activity only hides it.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_cover, "field 'mIvCircleCover' and method 'onViewClicked'");
    target.mIvCircleCover = Utils.castView(view, R.id.iv_circle_cover, "field 'mIvCircleCover'", ImageView.class);
    viewIvCircleCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    target.mEtCircleName = Utils.findRequiredViewAsType(source, R.id.et_circle_name, "field 'mEtCircleName'", EditText.class);
    target.mEtCircleDesc = Utils.findRequiredViewAsType(source, R.id.et_circle_desc, "field 'mEtCircleDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateBusiCircleActivity target = this.target;
    // A repeat call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mIvCircleCover = null;
    target.mIvCamera = null;
    target.mEtCircleName = null;
    target.mEtCircleDesc = null;
    target.mTvNext = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCircleCover.setOnClickListener(null);
    viewIvCircleCover = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
