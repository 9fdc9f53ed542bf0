/*
 * Binds GovernmentAffairsActivity's back layout and notice RecyclerView, using the activity's
 * decor view or a given root. Back-layout clicks go to onViewClicked through a debouncing
 * listener. unbind clears both fields and the listener, and throws if it is called a second time.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class GovernmentAffairsActivity_ViewBinding implements Unbinder {
  private GovernmentAffairsActivity target;

  private View lyBackClickView;

  public GovernmentAffairsActivity_ViewBinding(GovernmentAffairsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GovernmentAffairsActivity_ViewBinding(final GovernmentAffairsActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout has no ly_back view.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onViewClicked'");
    target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    lyBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerViewGa = Utils.findRequiredViewAsType(source, R.id.recyclerView_ga, "field 'recyclerViewGa'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GovernmentAffairsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBack = null;
    target.recyclerViewGa = null;

    lyBackClickView.setOnClickListener(null);
    lyBackClickView = null;
  }
}
