/*
 * Connects the FirstPayNoticeAdapter row holder's fields to the views of an inflated row, and
 * later releases them. The constructor looks up each view by id in the source row and stores it on
 * the holder. unbind clears every field, and it can succeed only once per binding because it
 * empties the stored holder reference first.
 */
package com.belviro.android.hmt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FirstPayNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields this binding fills. It is set in the constructor and nulled by
   * the first unbind, which is how a repeated unbind is detected.
   */
  private FirstPayNoticeAdapter.ViewHolder target;

  public FirstPayNoticeAdapter$ViewHolder_ViewBinding(FirstPayNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // field name only appears in the exception raised when the view is absent or of another type,
    // so every id here must exist in the row layout.
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvFirstKey = Utils.findRequiredViewAsType(source, R.id.tv_first_key, "field 'tvFirstKey'", TextView.class);
    target.tvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tvFirstValue'", TextView.class);
    target.llTextFirst = Utils.findRequiredViewAsType(source, R.id.ll_text_first, "field 'llTextFirst'", LinearLayout.class);
    target.tvSecondKey = Utils.findRequiredViewAsType(source, R.id.tv_second_key, "field 'tvSecondKey'", TextView.class);
    target.tvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'tvSecondValue'", TextView.class);
    target.llTextSecond = Utils.findRequiredViewAsType(source, R.id.ll_text_second, "field 'llTextSecond'", LinearLayout.class);
    target.tvThirdKey = Utils.findRequiredViewAsType(source, R.id.tv_third_key, "field 'tvThirdKey'", TextView.class);
    target.tvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'tvThirdValue'", TextView.class);
    target.llTextThird = Utils.findRequiredViewAsType(source, R.id.ll_text_third, "field 'llTextThird'", LinearLayout.class);
    target.tvFourthKey = Utils.findRequiredViewAsType(source, R.id.tv_fourth_key, "field 'tvFourthKey'", TextView.class);
    target.tvFourthValue = Utils.findRequiredViewAsType(source, R.id.tv_fourth_value, "field 'tvFourthValue'", TextView.class);
    target.llTextFourth = Utils.findRequiredViewAsType(source, R.id.ll_text_fourth, "field 'llTextFourth'", LinearLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstPayNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a second unbind fails the check above and
    // throws instead of clearing again.
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views.
    target.tvTitleTime = null;
    target.tvTitle = null;
    target.tvHide = null;
    target.tvMoney = null;
    target.tvFirstKey = null;
    target.tvFirstValue = null;
    target.llTextFirst = null;
    target.tvSecondKey = null;
    target.tvSecondValue = null;
    target.llTextSecond = null;
    target.tvThirdKey = null;
    target.tvThirdValue = null;
    target.llTextThird = null;
    target.tvFourthKey = null;
    target.tvFourthValue = null;
    target.llTextFourth = null;
    target.llMoney = null;
  }
}
