/*
 * Binds VillageListActivity's title text, back arrow and recycler view to its fields using the
 * ButterKnife helpers, looking them up under a root view. The back arrow also gets a debouncing
 * click listener that forwards to onViewClicked. unbind reverses this exactly once, nulling the
 * fields and detaching that listener.
 */
package com.belviro.android.mallnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VillageListActivity_ViewBinding implements Unbinder {
  private VillageListActivity target;

  private View view7f0908eb;

  public VillageListActivity_ViewBinding(VillageListActivity target) {
    // The window's decor view is used as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public VillageListActivity_ViewBinding(final VillageListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back-arrow view is kept in a field so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0908eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_local_friends, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VillageListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mRecyclerView = null;

    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
  }
}
