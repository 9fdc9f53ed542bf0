/*
 * Assigns YunJiFragment's two view fields from the inflated layout by id and clears them on
 * unbind. findRequiredViewAsType fails with an exception when a view is missing or has the wrong
 * type.
 */
package com.belviro.android.common.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class YunJiFragment_ViewBinding implements Unbinder {
  private YunJiFragment target;

  public YunJiFragment_ViewBinding(YunJiFragment target, View source) {
    this.target = target;

    target.rvYunji = Utils.findRequiredViewAsType(source, R.id.rv_yunji, "field 'rvYunji'", RecyclerView.class);
    target.srlYunji = Utils.findRequiredViewAsType(source, R.id.srl_yunji, "field 'srlYunji'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YunJiFragment target = this.target;
    // target is nulled below, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYunji = null;
    target.srlYunji = null;
  }
}
