/*
 * Connects QcPaySuccessActivity's annotated fields and click handler to its views, and undoes that
 * on unbind. The constructor finds each view under the given root, assigns it to the activity's
 * field, and sends clicks on both buttons to the single onCLick method. The one-argument
 * constructor uses the window's decor view as the root, so it must run after setContentView.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class QcPaySuccessActivity_ViewBinding implements Unbinder {
  private QcPaySuccessActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View btnCompleteView;
  private View btnGoShopView;

  public QcPaySuccessActivity_ViewBinding(QcPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QcPaySuccessActivity_ViewBinding(final QcPaySuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view has the wrong
    // type.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivReceiverHead = Utils.findRequiredViewAsType(source, R.id.iv_receiver_head, "field 'ivReceiverHead'", ImageView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onCLick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    // Both buttons share onCLick, which tells them apart by view id. DebouncingOnClickListener
    // suppresses clicks that closely follow one already delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCLick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_shop, "field 'btnGoShop' and method 'onCLick'");
    target.btnGoShop = Utils.castView(view, R.id.btn_go_shop, "field 'btnGoShop'", Button.class);
    btnGoShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCLick(view);
      }
    });
  }

  @Override
  public void unbind() {
    QcPaySuccessActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.ivReceiverHead = null;
    target.tvReceiverName = null;
    target.btnComplete = null;
    target.btnGoShop = null;

    // Removing the listeners ensures the views no longer call back into the activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnGoShopView.setOnClickListener(null);
    btnGoShopView = null;
  }
}
