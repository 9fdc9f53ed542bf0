/*
 * Connects SelectPicActivity to its layout: it finds the grid and the confirm text view, and sends
 * clicks on confirm and the back view to onViewClicked through debouncing listeners. unbind clears
 * the fields and listeners and throws if it is called twice.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SelectPicActivity_ViewBinding implements Unbinder {
  private SelectPicActivity target;

  private View viewSelectPic;

  private View viewSelectPicBack;

  /**
   * Searches for the views from the activity window's decor view.
   */
  public SelectPicActivity_ViewBinding(SelectPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPicActivity_ViewBinding(final SelectPicActivity target, View source) {
    this.target = target;

    View view;
    target.selectRecy = Utils.findRequiredViewAsType(source, R.id.select_recy, "field 'selectRecy'", RecyclerView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.select_pic, "field 'selectPic' and method 'onViewClicked'");
    target.selectPic = Utils.castView(view, R.id.select_pic, "field 'selectPic'", TextView.class);
    viewSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets only a listener. It is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.select_pic_back, "method 'onViewClicked'");
    viewSelectPicBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectRecy = null;
    target.selectPic = null;

    viewSelectPic.setOnClickListener(null);
    viewSelectPic = null;
    viewSelectPicBack.setOnClickListener(null);
    viewSelectPicBack = null;
  }
}
