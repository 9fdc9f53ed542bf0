/*
 * Binds the views of a refund layout into fields of ReturnRefundActivity, routes eight clickable
 * views to its single onViewClicked method, and undoes both in unbind. The constructor finds each
 * view under a source view, which defaults to the window's decor view, and casts it to the field's
 * declared type. For each click target it also keeps the raw View in a private field so unbind can
 * detach the listener. The binding holds the target until unbind, which nulls every bound field
 * and listener, and unbind may run only once.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.base_library.R;

public class ReturnRefundActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private ReturnRefundActivity target;

  /**
   * Each view* field keeps a click target found in the constructor, only so unbind can remove its
   * listener; these fields are non-null between construction and unbind.
   */
  private View viewBuyerRefundTvReasonValue;

  private View viewBuyerRefundTvSubmit;

  private View viewSellRefundTvDecline;

  private View viewSellRefundTvGree;

  private View viewTvComplaint;

  private View viewTvRevoke;

  private View viewTvApply;

  /**
   * viewBack is the one click target with no matching activity field, so it is kept only for its
   * listener.
   */
  private View viewBack;

  /**
   * Uses the activity's whole window decor view as the search root, so every id must exist in the
   * content already set before binding runs.
   */
  public ReturnRefundActivity_ViewBinding(ReturnRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field when
   * an id is absent or the view has another type. A layout change that drops or retypes any of
   * these views therefore fails here, not later as a null field.
   */
  public ReturnRefundActivity_ViewBinding(final ReturnRefundActivity target, View source) {
    this.target = target;

    // Reused for each click target so the found View can be cast into the activity field and also
    // stored for unbinding.
    View view;
    // These first three ids come from the imported library R class, and all later ids go through
    // the fully qualified app R class. A view moved between modules must change which R it uses.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivTopIcon = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.iv_top_icon, "field 'ivTopIcon'", ImageView.class);
    target.tvTopText = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.ivSuccessLin = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.iv_success_lin, "field 'ivSuccessLin'", ImageView.class);
    target.buyerRefundTvReason = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.buyer_refund_tv_reason, "field 'buyerRefundTvReason'", TextView.class);
    // Click targets use findRequiredView followed by castView, not findRequiredViewAsType, because
    // the untyped View is needed for the listener and for the unbind field.
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.buyer_refund_tv_reason_value, "field 'buyerRefundTvReasonValue' and method 'onViewClicked'");
    target.buyerRefundTvReasonValue = Utils.castView(view, com.example.com.belviro.R.id.buyer_refund_tv_reason_value, "field 'buyerRefundTvReasonValue'", TextView.class);
    viewBuyerRefundTvReasonValue = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared reset runs, so a quick
    // double tap calls the handler once. Every click target passes the tapped view to the same
    // onViewClicked, which must tell the targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyerRefundEtExplain = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.buyer_refund_et_explain, "field 'buyerRefundEtExplain'", EditText.class);
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.buyer_refund_tv_submit, "field 'buyerRefundTvSubmit' and method 'onViewClicked'");
    target.buyerRefundTvSubmit = Utils.castView(view, com.example.com.belviro.R.id.buyer_refund_tv_submit, "field 'buyerRefundTvSubmit'", TextView.class);
    viewBuyerRefundTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBuyerApply = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_buyer_apply, "field 'llBuyerApply'", LinearLayout.class);
    target.tvReasonLeft = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_reason_left, "field 'tvReasonLeft'", TextView.class);
    target.tvReasonRight = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_reason_right, "field 'tvReasonRight'", TextView.class);
    target.tvExplainTop = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_explain_top, "field 'tvExplainTop'", TextView.class);
    target.tvExplainBottom = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_explain_bottom, "field 'tvExplainBottom'", TextView.class);
    target.lookReason = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.look_reason, "field 'lookReason'", LinearLayout.class);
    target.endTime = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.end_time, "field 'endTime'", TextView.class);
    target.llRefuse = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_refuse, "field 'llRefuse'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.sell_refund_tv_decline, "field 'sellRefundTvDecline' and method 'onViewClicked'");
    target.sellRefundTvDecline = Utils.castView(view, com.example.com.belviro.R.id.sell_refund_tv_decline, "field 'sellRefundTvDecline'", TextView.class);
    viewSellRefundTvDecline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.sell_refund_tv_gree, "field 'sellRefundTvGree' and method 'onViewClicked'");
    target.sellRefundTvGree = Utils.castView(view, com.example.com.belviro.R.id.sell_refund_tv_gree, "field 'sellRefundTvGree'", TextView.class);
    viewSellRefundTvGree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSellSubmit = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_sell_submit, "field 'llSellSubmit'", LinearLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.tvCloseTime = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_close_time, "field 'tvCloseTime'", TextView.class);
    target.tvCloseTitle = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_close_title, "field 'tvCloseTitle'", TextView.class);
    target.llClose = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
    target.tvSuccessMoney = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_success_money, "field 'tvSuccessMoney'", TextView.class);
    target.tvSuccessMoneyValue = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.tv_success_money_value, "field 'tvSuccessMoneyValue'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_success, "field 'llSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_complaint, "field 'tvComplaint' and method 'onViewClicked'");
    target.tvComplaint = Utils.castView(view, com.example.com.belviro.R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
    viewTvComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_revoke, "field 'tvRevoke' and method 'onViewClicked'");
    target.tvRevoke = Utils.castView(view, com.example.com.belviro.R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    viewTvRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, com.example.com.belviro.R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewTvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyerSubmit = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.buyer_submit, "field 'buyerSubmit'", LinearLayout.class);
    // Looked up by a raw numeric id, not an R constant, and has no field on the activity; only its
    // click is wired.
    view = Utils.findRequiredView(source, 2131298539, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    ReturnRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field on the activity reads null, so activity code that runs later
    // must not touch these fields.
    target.tvTitle = null;
    target.topLine = null;
    target.recyclerview = null;
    target.ivTopIcon = null;
    target.tvTopText = null;
    target.llDetail = null;
    target.ivSuccessLin = null;
    target.buyerRefundTvReason = null;
    target.buyerRefundTvReasonValue = null;
    target.buyerRefundEtExplain = null;
    target.buyerRefundTvSubmit = null;
    target.llBuyerApply = null;
    target.tvReasonLeft = null;
    target.tvReasonRight = null;
    target.tvExplainTop = null;
    target.tvExplainBottom = null;
    target.lookReason = null;
    target.endTime = null;
    target.llRefuse = null;
    target.sellRefundTvDecline = null;
    target.sellRefundTvGree = null;
    target.llSellSubmit = null;
    target.llWait = null;
    target.tvCloseTime = null;
    target.tvCloseTitle = null;
    target.llClose = null;
    target.tvSuccessTime = null;
    target.tvSuccessMoney = null;
    target.tvSuccessMoneyValue = null;
    target.llSuccess = null;
    target.tvComplaint = null;
    target.tvRevoke = null;
    target.tvApply = null;
    target.buyerSubmit = null;

    // Detaching each listener drops the anonymous listener's reference to the activity held by the
    // view, and then the stored view reference is dropped too.
    viewBuyerRefundTvReasonValue.setOnClickListener(null);
    viewBuyerRefundTvReasonValue = null;
    viewBuyerRefundTvSubmit.setOnClickListener(null);
    viewBuyerRefundTvSubmit = null;
    viewSellRefundTvDecline.setOnClickListener(null);
    viewSellRefundTvDecline = null;
    viewSellRefundTvGree.setOnClickListener(null);
    viewSellRefundTvGree = null;
    viewTvComplaint.setOnClickListener(null);
    viewTvComplaint = null;
    viewTvRevoke.setOnClickListener(null);
    viewTvRevoke = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
