/*
 * Connects MerchantMachineFragment's annotated fields to views in the given layout and reads
 * hintStr from the resources of the layout's context. Clicks on the clear-hint icon reach
 * onViewClicked through a debouncing listener. unbind undoes this only once: it nulls the fields
 * and detaches the listener, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantMachineFragment_ViewBinding implements Unbinder {
  private MerchantMachineFragment target;

  private View clearHintView;

  public MerchantMachineFragment_ViewBinding(MerchantMachineFragment target, View source) {
    this.target = target;
    target.merchantRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_recyclerView, "field 'merchantRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // One view serves as both a field and a click target, so it is kept in clearHintView for
    // unbind to detach later.
    View view = Utils.findRequiredView(source, R.id.iv_clear_hint, "field 'mIvClearHint' and method 'onViewClicked'");
    target.mIvClearHint = Utils.castView(view, R.id.iv_clear_hint, "field 'mIvClearHint'", ImageView.class);
    clearHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    Context context = source.getContext();
    // The string is resolved once here, so later changes to the resources don't affect the
    // fragment.
    target.hintStr = context.getResources().getString(R.string.mall_merchant_machine_hint);
  }

  @Override
  public void unbind() {
    MerchantMachineFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantRecyclerView = null;
    target.smartRefreshLayout = null;
    target.mTvHint = null;
    target.mIvClearHint = null;

    // Removing the listener drops the anonymous listener's reference to the old target.
    clearHintView.setOnClickListener(null);
    clearHintView = null;
  }
}
