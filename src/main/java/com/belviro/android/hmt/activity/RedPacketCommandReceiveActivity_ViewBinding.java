/*
 * Connects RedPacketCommandReceiveActivity's view fields to views in its layout and sends clicks
 * on three of those views to its onClick. The constructor looks up each view by id, throwing when
 * one is missing or has the wrong type, and keeps the three clickable views so their listeners can
 * be removed later. unbind nulls the target's fields, detaches those listeners and can run only
 * once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RedPacketCommandReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private RedPacketCommandReceiveActivity target;

  /**
   * This view and the next two are kept only so unbind can remove their click listeners.
   */
  private View llRedShowLeftView;

  private View btnCommandView;

  private View llPacketDetailView;

  public RedPacketCommandReceiveActivity_ViewBinding(RedPacketCommandReceiveActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketCommandReceiveActivity_ViewBinding(final RedPacketCommandReceiveActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout; castView throws if the
    // view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_red_show_left, "field 'llRedShowLeft' and method 'onClick'");
    target.llRedShowLeft = Utils.castView(view, R.id.ll_red_show_left, "field 'llRedShowLeft'", LinearLayout.class);
    llRedShowLeftView = view;
    // The debouncing listener drops a repeat click that comes before the first one finishes, so a
    // quick double tap produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tvRedTittle = Utils.findRequiredViewAsType(source, R.id.tv_red_tittle, "field 'tvRedTittle'", TextView.class);
    target.ivRedHead = Utils.findRequiredViewAsType(source, R.id.iv_red_head, "field 'ivRedHead'", ImageView.class);
    target.activityOpenRedPacket = Utils.findRequiredViewAsType(source, R.id.activity_open_red_packet, "field 'activityOpenRedPacket'", LinearLayout.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_command, "field 'btnCommand' and method 'onClick'");
    target.btnCommand = Utils.castView(view, R.id.btn_command, "field 'btnCommand'", Button.class);
    btnCommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llInputCommand = Utils.findRequiredViewAsType(source, R.id.ll_input_command, "field 'llInputCommand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_packet_detail, "field 'llPacketDetail' and method 'onClick'");
    target.llPacketDetail = Utils.castView(view, R.id.ll_packet_detail, "field 'llPacketDetail'", LinearLayout.class);
    llPacketDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    RedPacketCommandReceiveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.llRedShowLeft = null;
    target.tvRedTittle = null;
    target.ivRedHead = null;
    target.activityOpenRedPacket = null;
    target.tvPassword = null;
    target.btnCommand = null;
    target.llInputCommand = null;
    target.llPacketDetail = null;
    target.etPassword = null;

    // Each listener captures the target, so removing it stops the views from keeping the activity
    // reachable.
    llRedShowLeftView.setOnClickListener(null);
    llRedShowLeftView = null;
    btnCommandView.setOnClickListener(null);
    btnCommandView = null;
    llPacketDetailView.setOnClickListener(null);
    llPacketDetailView = null;
  }
}
