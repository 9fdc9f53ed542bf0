/*
 * The two constructors differ only in the view searched, the first using the activity's decor
 * view; each required lookup throws when its id is missing or the view has the wrong type.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Wires ChatBigTextActivity's views from activity_chat_big_text, and its back (iv_back) and the touch beside the text
 * (rl_all) to onClick; unbind() undoes it.
 */
public class ChatBigTextActivity_ViewBinding implements Unbinder {
  private ChatBigTextActivity target;

  private View rlAllView;
  private View ivBackView;

  public ChatBigTextActivity_ViewBinding(ChatBigTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatBigTextActivity_ViewBinding(final ChatBigTextActivity target, View source) {
    this.target = target;

    View view;
    // The field rlAll is looked up by the id activity_chat_big_text, while the click below is
    // wired through the separate id rl_all, so these are two independent lookups.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_chat_big_text, "field 'rlAll'", RelativeLayout.class);
    target.tvBigText = Utils.findRequiredViewAsType(source, R.id.tv_big_text, "field 'tvBigText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    rlAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatBigTextActivity target = this.target;
    // A second unbind() throws; target is cleared first to mark the binding as used, then fields
    // and listeners are nulled so the views no longer hold the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAll = null;
    target.tvBigText = null;

    rlAllView.setOnClickListener(null);
    rlAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
