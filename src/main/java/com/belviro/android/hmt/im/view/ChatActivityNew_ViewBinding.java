/*
 * Binds ChatActivityNew's six clickable views with Butterknife after the base binding has bound
 * its own views. The constructor looks up each required view under the source root, keeps a
 * reference to it and attaches a debouncing listener that forwards the click to target.onClick.
 * unbind must run once, on the UI thread: it detaches and drops the six views of this class first,
 * then lets the base release its own views.
 */
package com.belviro.android.hmt.im.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds ChatActivityNew: the views of BaseChatActivityNew_ViewBinding, and six more clickable
 * views sent to ChatActivityNew.onClick(View) (which passes every click on to the base's onClick).
 */
public class ChatActivityNew_ViewBinding extends BaseChatActivityNew_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses its null state to refuse a second call.
   */
  private ChatActivityNew target;

  /**
   * Kept only so unbind can detach the listener; each of the six view fields is null after unbind.
   */
  private View includeNotReadView;

  private View ivMultiSendView;

  private View joinGroupView;

  private View sendSmsView;

  private View topIvRightView;

  private View ibVideoCallView;

  @UiThread
  public ChatActivityNew_ViewBinding(ChatActivityNew target) {
    // The window's decor view is the root searched, so every view of the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivityNew_ViewBinding(final ChatActivityNew target, View source) {
    // The base binds its views first; Utils.findRequiredView throws if an id is absent from
    // source, so a missing view fails binding at construction, not at click time.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_not_read, "method 'onClick'");
    includeNotReadView = view;
    // The debouncing listener lets a rapid double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_send, "method 'onClick'");
    ivMultiSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_group, "method 'onClick'");
    joinGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sms, "method 'onClick'");
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_iv_right, "method 'onClick'");
    topIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_video_call, "method 'onClick'");
    ibVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails fast on a second unbind instead of calling setOnClickListener on the fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    includeNotReadView.setOnClickListener(null);
    includeNotReadView = null;
    ivMultiSendView.setOnClickListener(null);
    ivMultiSendView = null;
    joinGroupView.setOnClickListener(null);
    joinGroupView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    topIvRightView.setOnClickListener(null);
    topIvRightView = null;
    ibVideoCallView.setOnClickListener(null);
    ibVideoCallView = null;

    // The base is released last, after every view of this class has dropped its listener.
    super.unbind();
  }
}
