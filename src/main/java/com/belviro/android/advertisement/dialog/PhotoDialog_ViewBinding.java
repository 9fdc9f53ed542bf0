/*
 * Connects PhotoDialog to its layout. The constructor puts the required PhotoView into
 * target.imageview and sends clicks on the image_main_right view to target.onViewClicked; unbind
 * undoes both. The clicked view is kept in a field only so that unbind can remove its listener.
 */
package com.belviro.android.advertisement.dialog;

import android.view.View;
import com.bm.library.PhotoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds PhotoDialog's views and click handlers (ButterKnife binding of its @BindView/@OnClick fields).
 */
public class PhotoDialog_ViewBinding implements Unbinder {
  private PhotoDialog target;

  private View view_image_main_right;

  public PhotoDialog_ViewBinding(final PhotoDialog target, View source) {
    this.target = target;

    View view;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.image_main_right, "method 'onViewClicked'");
    view_image_main_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;

    view_image_main_right.setOnClickListener(null);
    view_image_main_right = null;
  }
}
