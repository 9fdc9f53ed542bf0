/*
 * Wires FirstCloudPayActivity's views to its fields from a root view, by default the window's
 * decor view, and routes clicks on ly_back to the activity's onClick. Each lookup fails at bind
 * time if its id is missing or has the wrong type, and unbind undoes the work once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FirstCloudPayActivity_ViewBinding implements Unbinder {
  private FirstCloudPayActivity target;

  private View lyBackView;

  public FirstCloudPayActivity_ViewBinding(FirstCloudPayActivity target) {
    // The decor view is searched, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FirstCloudPayActivity_ViewBinding(final FirstCloudPayActivity target, View source) {
    this.target = target;

    View view;
    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onClick'");
    target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    // Kept so unbind can detach the listener after the target field has been cleared.
    lyBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.fragmentIv = Utils.findRequiredViewAsType(source, R.id.fragment_Iv, "field 'fragmentIv'", ImageView.class);
    target.tweenIv = Utils.findRequiredViewAsType(source, R.id.tween_Iv, "field 'tweenIv'", ImageView.class);
    target.topIvRight = Utils.findRequiredViewAsType(source, R.id.top_iv_right, "field 'topIvRight'", ImageView.class);
    target.topTvRight = Utils.findRequiredViewAsType(source, R.id.top_tv_right, "field 'topTvRight'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FirstCloudPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topIvLeft = null;
    target.tvBack = null;
    target.lyBack = null;
    target.topTv = null;
    target.fragmentIv = null;
    target.tweenIv = null;
    target.topIvRight = null;
    target.topTvRight = null;
    target.mSmartRefresh = null;
    target.mRecyclerView = null;

    // Detaching the listener stops the retained view from calling back into the unbound activity.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
  }
}
