/*
 * Binds PushCloudDetailActivity's views by id into its fields and routes clicks on the back and
 * share views to its onViewClicked, using debounced listeners. The two-argument constructor does
 * the lookups; unbind nulls every bound field and detaches both listeners.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class PushCloudDetailActivity_ViewBinding implements Unbinder {
  private PushCloudDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View lyBackView;
  private View imgShareView;

  public PushCloudDetailActivity_ViewBinding(PushCloudDetailActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public PushCloudDetailActivity_ViewBinding(final PushCloudDetailActivity target,
                                             View source) {
    this.target = target;

    View view;
    // Required lookup: it fails with the quoted description if the view is missing, and the cast
    // checks the view type.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onViewClicked'");
    target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    lyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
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
    PushCloudDetailActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBack = null;
    target.mTitle = null;
    target.mRlTop = null;
    target.imgShare = null;
    target.webRoot = null;

    lyBackView.setOnClickListener(null);
    lyBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
