/*
 * Connects TransferPaySuccessActivity's view fields to the views with matching ids under a root
 * view, and routes clicks on the finish button to the activity's onClick. The constructor fills
 * all nine fields. unbind clears them and removes the one listener it attached, after which the
 * binding cannot be reused.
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

public class TransferPaySuccessActivity_ViewBinding implements Unbinder {
  private TransferPaySuccessActivity target;

  /**
   * Kept so that unbind can detach the click listener from the finish button.
   */
  private View finishView;

  /**
   * Roots the lookup at the window's decor view, so the content view must already be set. onCreate
   * calls setContentView before binding.
   */
  public TransferPaySuccessActivity_ViewBinding(TransferPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferPaySuccessActivity_ViewBinding(final TransferPaySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MyTitleBar.class);
    target.ivSuccessPay = Utils.findRequiredViewAsType(source, R.id.iv_success_pay, "field 'ivSuccessPay'", ImageView.class);
    target.tvSuccessPay = Utils.findRequiredViewAsType(source, R.id.tv_success_pay, "field 'tvSuccessPay'", TextView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.llShowInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_info, "field 'llShowInfo'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llShowMoney = Utils.findRequiredViewAsType(source, R.id.ll_show_money, "field 'llShowMoney'", LinearLayout.class);
    // The finish button is found, cast and kept, because it also carries the click listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    // The debouncing listener filters rapid repeated taps before they reach onClick, which calls
    // finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.activityTransferPaySuccess = Utils.findRequiredViewAsType(source, R.id.activity_transfer_pay_success, "field 'activityTransferPaySuccess'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TransferPaySuccessActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivSuccessPay = null;
    target.tvSuccessPay = null;
    target.tvFriendName = null;
    target.llShowInfo = null;
    target.tvMoney = null;
    target.llShowMoney = null;
    target.btnFinish = null;
    target.activityTransferPaySuccess = null;

    // Removing the listener drops the button's reference to the activity.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
