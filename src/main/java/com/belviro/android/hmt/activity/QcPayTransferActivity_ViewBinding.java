/*
 * Connects QcPayTransferActivity's @BindView fields and its back-arrow click to views looked up
 * under a source view, and releases them in unbind. The one-argument constructor uses the window's
 * decor view as the source. Each lookup is required, so a missing id or wrong view type fails at
 * bind time with the quoted field description. Only iv_back gets a listener, a debouncing one that
 * forwards to the activity's onClick.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class QcPayTransferActivity_ViewBinding implements Unbinder {
  private QcPayTransferActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View ivBackView;

  public QcPayTransferActivity_ViewBinding(QcPayTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QcPayTransferActivity_ViewBinding(final QcPayTransferActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoShop'", TextView.class);
    target.etEditMoney = Utils.findRequiredViewAsType(source, R.id.et_edit_money, "field 'etEditMoney'", EditText.class);
    target.rlTransferEdit = Utils.findRequiredViewAsType(source, R.id.rl_transfer_edit, "field 'rlTransferEdit'", RelativeLayout.class);
    target.tvNoEditMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_edit_money, "field 'tvNoEditMoney'", TextView.class);
    target.llTransferNoEdit = Utils.findRequiredViewAsType(source, R.id.ll_transfer_no_edit, "field 'llTransferNoEdit'", LinearLayout.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
  }

  @Override
  public void unbind() {
    QcPayTransferActivity target = this.target;
    // A second unbind is rejected because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; the back listener is
    // removed last, using the saved view.
    target.ivBack = null;
    target.ivHead = null;
    target.tvUsername = null;
    target.tvGoShop = null;
    target.etEditMoney = null;
    target.rlTransferEdit = null;
    target.tvNoEditMoney = null;
    target.llTransferNoEdit = null;
    target.btnTransfer = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
