/*
 * Connects a RedWelfareRecordActivity to its layout by finding each required view by id and
 * storing it in the activity's fields. The back button and both tab labels get debouncing
 * listeners that forward to the activity's onClick. unbind clears those fields and listeners, and
 * it may run only once.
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

public class RedWelfareRecordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private RedWelfareRecordActivity target;

  /**
   * The three click views are held separately so their listeners can be removed after the
   * activity's fields are nulled.
   */
  private View viewImgRecordBack;

  private View viewTvRecordReceive;

  private View viewTvRecordSend;

  public RedWelfareRecordActivity_ViewBinding(RedWelfareRecordActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RedWelfareRecordActivity_ViewBinding(RedWelfareRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.img_record_back, "field 'imgRecordBack' and method 'onClick'");
    target.imgRecordBack = Utils.castView(view, R.id.img_record_back, "field 'imgRecordBack'", ImageView.class);
    viewImgRecordBack = view;
    // All three listeners call the same onClick, which tells the back button and the tabs apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_receive, "field 'tvRecordReceive' and method 'onClick'");
    target.tvRecordReceive = Utils.castView(view, R.id.tv_record_receive, "field 'tvRecordReceive'", TextView.class);
    viewTvRecordReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_send, "field 'tvRecordSend' and method 'onClick'");
    target.tvRecordSend = Utils.castView(view, R.id.tv_record_send, "field 'tvRecordSend'", TextView.class);
    viewTvRecordSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are display-only and get no listener.
    target.ivRecordHead = Utils.findRequiredViewAsType(source, R.id.iv_record_head, "field 'ivRecordHead'", ImageView.class);
    target.tvRecordHind = Utils.findRequiredViewAsType(source, R.id.tv_record_hind, "field 'tvRecordHind'", TextView.class);
    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvRecordMoney'", TextView.class);
    target.listRecord = Utils.findRequiredViewAsType(source, R.id.list_record, "field 'listRecord'", XListView.class);
    target.llRecordBottomNone = Utils.findRequiredViewAsType(source, R.id.ll_record_bottom_none, "field 'llRecordBottomNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RedWelfareRecordActivity target = this.target;
    // A repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRecordBack = null;
    target.tvRecordReceive = null;
    target.tvRecordSend = null;
    target.ivRecordHead = null;
    target.tvRecordHind = null;
    target.tvRecordMoney = null;
    target.listRecord = null;
    target.llRecordBottomNone = null;

    // Removing the listeners releases their captured reference to the activity.
    viewImgRecordBack.setOnClickListener(null);
    viewImgRecordBack = null;
    viewTvRecordReceive.setOnClickListener(null);
    viewTvRecordReceive = null;
    viewTvRecordSend.setOnClickListener(null);
    viewTvRecordSend = null;
  }
}
