/*
 * Binds the activity's title, refresh layout and list fields to views found under the given root,
 * and routes clicks on the back view to onViewClicked. unbind clears those fields and the click
 * listener so this object no longer holds the activity or its views.
 */
package com.belviro.android.hmt.ads;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdsReviewResultActivity_ViewBinding implements Unbinder {
  private AdsReviewResultActivity target;

  private View backView;

  public AdsReviewResultActivity_ViewBinding(AdsReviewResultActivity target) {
    // The one-argument form searches the whole window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  public AdsReviewResultActivity_ViewBinding(AdsReviewResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvLocalFriends = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRvLocalFriends'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener, so taps in quick succession do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdsReviewResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRvLocalFriends = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
