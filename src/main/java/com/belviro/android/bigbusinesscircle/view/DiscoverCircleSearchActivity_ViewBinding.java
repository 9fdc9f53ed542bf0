/*
 * Connects DiscoverCircleSearchActivity to its layout. It looks up and assigns the recycler view,
 * the search field and the clear icon, and sends clicks on the clear icon and the cancel text to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and may be
 * called only once.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class DiscoverCircleSearchActivity_ViewBinding implements Unbinder {
  private DiscoverCircleSearchActivity target;

  private View ivClearEtClickView;

  private View tvCancelSearchClickView;

  public DiscoverCircleSearchActivity_ViewBinding(DiscoverCircleSearchActivity target) {
    // Looks views up under the window's decor view, which must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverCircleSearchActivity_ViewBinding(final DiscoverCircleSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131300270, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearchCircle = Utils.findRequiredViewAsType(source, R.id.et_search_circle, "field 'mEtSearchCircle'", EditText.class);
    // The clear icon is both a field and a click source, so the same view is cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'mIvClearEt' and method 'onViewClicked'");
    target.mIvClearEt = Utils.castView(view, R.id.iv_clear_et, "field 'mIvClearEt'", ImageView.class);
    ivClearEtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel text has no field; only its view is kept, so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onViewClicked'");
    tvCancelSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverCircleSearchActivity target = this.target;
    // Throws on a second unbind rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtSearchCircle = null;
    target.mIvClearEt = null;

    ivClearEtClickView.setOnClickListener(null);
    ivClearEtClickView = null;
    tvCancelSearchClickView.setOnClickListener(null);
    tvCancelSearchClickView = null;
  }
}
