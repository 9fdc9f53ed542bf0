/*
 * Wires a RedPacketReceiveActivity to its layout. The constructor finds each required view by
 * resource id, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners to the two clickable views, and both forward to the activity's onClick. unbind
 * reverses this by nulling every field it set and detaching those listeners. It must run once,
 * after the constructor, and a second call throws.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;

public class RedPacketReceiveActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private RedPacketReceiveActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been cleared.
   */
  private View viewLlRedShowLeft;

  private View viewTvSeeRecorder;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public RedPacketReceiveActivity_ViewBinding(RedPacketReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketReceiveActivity_ViewBinding(RedPacketReceiveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is absent, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_red_show_left, "field 'llRedShowLeft' and method 'onClick'");
    target.llRedShowLeft = Utils.castView(view, R.id.ll_red_show_left, "field 'llRedShowLeft'", LinearLayout.class);
    viewLlRedShowLeft = view;
    // Clicks pass through a debouncing listener to the single onClick, so the activity must branch
    // on the view id it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRedTittle = Utils.findRequiredViewAsType(source, R.id.tv_red_tittle, "field 'tvRedTittle'", TextView.class);
    target.ivRedHead = Utils.findRequiredViewAsType(source, R.id.iv_red_head, "field 'ivRedHead'", ImageView.class);
    target.tvPacketName = Utils.findRequiredViewAsType(source, R.id.tv_packet_name, "field 'tvPacketName'", TextView.class);
    target.ivPacketStyle = Utils.findRequiredViewAsType(source, R.id.iv_packet_style, "field 'ivPacketStyle'", ImageView.class);
    target.tvPacketHide = Utils.findRequiredViewAsType(source, R.id.tv_packet_hide, "field 'tvPacketHide'", TextView.class);
    target.tvPacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_packet_money, "field 'tvPacketMoney'", TextView.class);
    target.llPacketMoney = Utils.findRequiredViewAsType(source, R.id.ll_packet_money, "field 'llPacketMoney'", LinearLayout.class);
    target.tvTimeOver = Utils.findRequiredViewAsType(source, R.id.tv_time_over, "field 'tvTimeOver'", TextView.class);
    target.tvCountReceived = Utils.findRequiredViewAsType(source, R.id.tv_count_received, "field 'tvCountReceived'", TextView.class);
    target.tvNumReceived = Utils.findRequiredViewAsType(source, R.id.tv_num_received, "field 'tvNumReceived'", TextView.class);
    target.llMoneyCompare = Utils.findRequiredViewAsType(source, R.id.ll_money_compare, "field 'llMoneyCompare'", LinearLayout.class);
    target.llReceiveBottomNone = Utils.findRequiredViewAsType(source, R.id.ll_receive_bottom_none, "field 'llReceiveBottomNone'", LinearLayout.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xlist_received, "field 'xListView'", XListView.class);
    // Same pattern as the first clickable view: the raw view is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_see_recorder, "field 'tvSeeRecorder' and method 'onClick'");
    target.tvSeeRecorder = Utils.castView(view, R.id.tv_see_recorder, "field 'tvSeeRecorder'", TextView.class);
    viewTvSeeRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReceiveNumbers = Utils.findRequiredViewAsType(source, R.id.ll_receive_numbers, "field 'llReceiveNumbers'", LinearLayout.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RedPacketReceiveActivity target = this.target;
    // A second unbind fails fast here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRedShowLeft = null;
    target.tvRedTittle = null;
    target.ivRedHead = null;
    target.tvPacketName = null;
    target.ivPacketStyle = null;
    target.tvPacketHide = null;
    target.tvPacketMoney = null;
    target.llPacketMoney = null;
    target.tvTimeOver = null;
    target.tvCountReceived = null;
    target.tvNumReceived = null;
    target.llMoneyCompare = null;
    target.llReceiveBottomNone = null;
    target.xListView = null;
    target.tvSeeRecorder = null;
    target.llReceiveNumbers = null;
    target.llReceive = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity.
    viewLlRedShowLeft.setOnClickListener(null);
    viewLlRedShowLeft = null;
    viewTvSeeRecorder.setOnClickListener(null);
    viewTvSeeRecorder = null;
  }
}
