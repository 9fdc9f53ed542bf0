/*
 * Binds the activity's container, loading animation and title view by id, and sends clicks on the
 * back view to onClick through DebouncingOnClickListener, which ignores rapid repeat clicks. The
 * one-argument constructor uses the window's decor view as the search root, so it works only after
 * setContentView. The back view is kept in a field so unbind can remove its listener; unbind also
 * clears the three view fields and throws if called a second time.
 */
package com.belviro.android.video.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

import pl.droidsonroids.gif.GifImageView;

public class VideoMainActivity_ViewBinding implements Unbinder {
  private VideoMainActivity target;

  private View view7f09016f;

  public VideoMainActivity_ViewBinding(VideoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMainActivity_ViewBinding(final VideoMainActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", GifImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'topTitle'", TextView.class);
    view7f09016f = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f09016f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.loading = null;
    target.topTitle = null;

    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
