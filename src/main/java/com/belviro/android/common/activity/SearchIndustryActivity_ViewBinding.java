/*
 * Generated-style binder that fills SearchIndustryActivity's injected fields and wires the clear
 * and back views to onViewClicked through DebouncingOnClickListener. unbind reverses this exactly
 * once, clearing fields and listeners.
 */
package com.belviro.android.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SearchIndustryActivity_ViewBinding implements Unbinder {
  private SearchIndustryActivity target;

  private View clearViewRef;
  private View backViewRef;

  public SearchIndustryActivity_ViewBinding(SearchIndustryActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchIndustryActivity_ViewBinding(final SearchIndustryActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    clearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.include_title_back, "method 'onViewClicked'");
    backViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchIndustryActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvClear = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous instances that still reference the activity.
    clearViewRef.setOnClickListener(null);
    clearViewRef = null;
    backViewRef.setOnClickListener(null);
    backViewRef = null;
  }
}
