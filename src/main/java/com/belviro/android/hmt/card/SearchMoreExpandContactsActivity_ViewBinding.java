/*
 * Connects the search activity's layout views to its fields and sends clicks on the search field
 * and on the cancel text to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as the root. unbind clears the fields and listeners and throws if it is called a
 * second time.
 */
package com.belviro.android.hmt.card;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMoreExpandContactsActivity_ViewBinding implements Unbinder {
  private SearchMoreExpandContactsActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View etSearchView;
  private View tvCancelView;

  public SearchMoreExpandContactsActivity_ViewBinding(SearchMoreExpandContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMoreExpandContactsActivity_ViewBinding(final SearchMoreExpandContactsActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvLocalFriends = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRvLocalFriends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMoreExpandContactsActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mSmartRefreshLayout = null;
    target.mRvLocalFriends = null;

    // Removing the listeners stops the views from keeping the unbound activity reachable through
    // the anonymous listener classes.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
