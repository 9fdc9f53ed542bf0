/*
 * Binds six views of the scan-pay layout into ScanPayActivity fields and clears them in unbind. It
 * wires no click listeners, because the activity attaches its own.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.news.view.NoMenuEditText;

public class ScanPayActivity_ViewBinding implements Unbinder {
  private ScanPayActivity target;

  /**
   * Searches the whole window decor view for every id.
   */
  public ScanPayActivity_ViewBinding(ScanPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing or the view has another type;
   * ivBack uses a numeric id, not an R constant.
   */
  public ScanPayActivity_ViewBinding(ScanPayActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, 2131298539, "field 'ivBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvGoShop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoShop'", TextView.class);
    target.etEditMoney = Utils.findRequiredViewAsType(source, R.id.et_edit_money, "field 'etEditMoney'", NoMenuEditText.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    ScanPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivHead = null;
    target.tvUsername = null;
    target.tvGoShop = null;
    target.etEditMoney = null;
    target.btnTransfer = null;
  }
}
