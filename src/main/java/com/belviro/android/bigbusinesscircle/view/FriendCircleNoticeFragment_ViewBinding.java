/*
 * Connects FriendCircleNoticeFragment to its layout. The constructor looks up the recycler view,
 * the look-more button and the empty layout by id, and routes button clicks through a debouncing
 * listener to onViewClicked; unbind undoes all of this.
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

public class FriendCircleNoticeFragment_ViewBinding implements Unbinder {
  private FriendCircleNoticeFragment target;

  private View tvLookMoreView;

  public FriendCircleNoticeFragment_ViewBinding(final FriendCircleNoticeFragment target,
      View source) {
    this.target = target;

    View view;
    // The recycler view id comes from the base library's R, while the button and empty layout use
    // the app module's R, matching the fragment's own annotations.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.tv_look_more, "field 'tvLookMore' and method 'onViewClicked'");
    target.tvLookMore = Utils.castView(view, com.example.com.belviro.R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    // The button view is kept here so unbind can detach its click listener after the fragment's
    // field has been cleared.
    tvLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, com.example.com.belviro.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendCircleNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.tvLookMore = null;
    target.llEmpty = null;

    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
  }
}
