/*
 * The constructor finds the title view and the three clickable views in the activity's window, or
 * in a given root. It wires one shared debounced listener that forwards to target.onViewClicked,
 * which tells the views apart by the View it receives. unbind undoes each step and may be called
 * only once, because it nulls target and a second call throws.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds the chat-background screen's title to the activity's field and routes the gallery, system
 * and back clicks to onViewClicked; unbind reverses every step.
 */
public class SetChatBgActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the "already cleared" flag.
   */
  private SetChatBgActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View galleryView;

  private View systemView;

  private View backView;

  public SetChatBgActivity_ViewBinding(SetChatBgActivity target) {
    // The decor view is used as the root so that every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SetChatBgActivity_ViewBinding(final SetChatBgActivity target, View source) {
    this.target = target;

    // Throws if tv_title is missing or is not a TextView, and the quoted text names the field in
    // that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A single instance serves all three views. It is a debounced listener, so a click that
    // follows right after another debounced click is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    galleryView = Utils.findRequiredView(source, R.id.tv_change_from_gallery, "method 'onViewClicked'");
    galleryView.setOnClickListener(click);
    systemView = Utils.findRequiredView(source, R.id.tv_change_from_system, "method 'onViewClicked'");
    systemView.setOnClickListener(click);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    SetChatBgActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity no longer points at a view from the old layout.
    target.mTvTitle = null;

    // Detaching the listener also drops the listener's hold on target.
    galleryView.setOnClickListener(null);
    galleryView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
