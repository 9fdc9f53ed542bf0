/*
 * Binds InformationMerchantFragment's list, look-more button and empty layout. The RecyclerView id
 * comes from base_library's R, while the other two ids come from the app's R. The button gets a
 * DebouncingOnClickListener that forwards to onViewClicked. The button is also kept in
 * viewTvLookMore so that unbind can detach the listener after nulling the fields. A second unbind
 * throws IllegalStateException.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.base_library.R;

public class InformationMerchantFragment_ViewBinding implements Unbinder {
  private InformationMerchantFragment target;

  private View viewTvLookMore;

  public InformationMerchantFragment_ViewBinding(final InformationMerchantFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The view is found untyped first so the same instance can be cast into the field and also get
    // the click listener.
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_look_more, "field 'tvLookMore' and method 'onViewClicked'");
    target.tvLookMore = Utils.castView(view, com.example.com.belviro.R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    viewTvLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InformationMerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.tvLookMore = null;
    target.llEmpty = null;

    // The held view reference lets the listener be removed even though the fragment's field was
    // already nulled.
    viewTvLookMore.setOnClickListener(null);
    viewTvLookMore = null;
  }
}
