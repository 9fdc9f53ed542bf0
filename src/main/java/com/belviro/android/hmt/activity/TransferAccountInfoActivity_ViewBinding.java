/*
 * Connects TransferAccountInfoActivity's view fields to the views with matching ids under a root
 * view, and routes clicks on the wallet link and the accept button to the activity's onclick. The
 * constructor fills every field, and unbind clears them all again and removes both click
 * listeners.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class TransferAccountInfoActivity_ViewBinding implements Unbinder {
  private TransferAccountInfoActivity target;

  /**
   * These two views are kept so that unbind can detach their click listeners.
   */
  private View toSeeMoneyView;

  private View goReceiveView;

  /**
   * Uses the window's decor view as the root, so setContentView must run before binding. onCreate
   * does this in that order.
   */
  public TransferAccountInfoActivity_ViewBinding(TransferAccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferAccountInfoActivity_ViewBinding(final TransferAccountInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present and of the given type, otherwise it throws; the
    // quoted field name identifies which one failed.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MyTitleBar.class);
    target.ivSuccessPay = Utils.findRequiredViewAsType(source, R.id.iv_success_pay, "field 'ivSuccessPay'", ImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.llShowInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_info, "field 'llShowInfo'", LinearLayout.class);
    target.llBtnAndHint = Utils.findRequiredViewAsType(source, R.id.ll_btn_and_hint, "field 'llBtnAndHint'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llShowMoney = Utils.findRequiredViewAsType(source, R.id.ll_show_money, "field 'llShowMoney'", LinearLayout.class);
    // The view is found first and then cast, because the same view also receives the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.tv_to_see_money, "field 'tvToSeeMoney' and method 'onclick'");
    target.tvToSeeMoney = Utils.castView(view, R.id.tv_to_see_money, "field 'tvToSeeMoney'", TextView.class);
    toSeeMoneyView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap on accept does not
    // send two receive messages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_receive, "field 'btnGoReceive' and method 'onclick'");
    target.btnGoReceive = Utils.castView(view, R.id.btn_go_receive, "field 'btnGoReceive'", Button.class);
    goReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvBackHint = Utils.findRequiredViewAsType(source, R.id.tv_back_hint, "field 'tvBackHint'", TextView.class);
    target.tvBottomSendTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_send_time, "field 'tvBottomSendTime'", TextView.class);
    target.llBottomSend = Utils.findRequiredViewAsType(source, R.id.ll_bottom_send, "field 'llBottomSend'", LinearLayout.class);
    target.tvBottomReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_receive_time, "field 'tvBottomReceiveTime'", TextView.class);
    target.llBottomReceive = Utils.findRequiredViewAsType(source, R.id.ll_bottom_receive, "field 'llBottomReceive'", LinearLayout.class);
    target.llBottomTimes = Utils.findRequiredViewAsType(source, R.id.ll_bottom_times, "field 'llBottomTimes'", LinearLayout.class);
    target.activityTransferPaySuccess = Utils.findRequiredViewAsType(source, R.id.activity_transfer_pay_success, "field 'activityTransferPaySuccess'", RelativeLayout.class);
    target.tvReceiveTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_receive_time_hint, "field 'tvReceiveTimeHint'", TextView.class);
    target.tvBackTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_back_time_hint, "field 'tvBackTimeHint'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferAccountInfoActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivSuccessPay = null;
    target.tvFriendName = null;
    target.llShowInfo = null;
    target.llBtnAndHint = null;
    target.tvMoney = null;
    target.llShowMoney = null;
    target.tvToSeeMoney = null;
    target.btnGoReceive = null;
    target.tvBackHint = null;
    target.tvBottomSendTime = null;
    target.llBottomSend = null;
    target.tvBottomReceiveTime = null;
    target.llBottomReceive = null;
    target.llBottomTimes = null;
    target.activityTransferPaySuccess = null;
    target.tvReceiveTimeHint = null;
    target.tvBackTimeHint = null;

    // Removing the listeners drops their references to the activity held by these views.
    toSeeMoneyView.setOnClickListener(null);
    toSeeMoneyView = null;
    goReceiveView.setOnClickListener(null);
    goReceiveView = null;
  }
}
