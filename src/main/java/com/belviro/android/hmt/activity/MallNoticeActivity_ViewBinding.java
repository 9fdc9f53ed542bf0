/*
 * Connects MallNoticeActivity to its layout: the title text view and the recycler view are looked
 * up by id and assigned to the screen's fields, and a debounced click on ly_back calls
 * onViewClicked. unbind undoes this by clearing the fields, removing the back listener and
 * dropping the target; a second call throws IllegalStateException.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MallNoticeActivity_ViewBinding implements Unbinder {
  private MallNoticeActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View clickedView;

  public MallNoticeActivity_ViewBinding(MallNoticeActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MallNoticeActivity_ViewBinding(final MallNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is of another class, and the message
    // names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_back, "method 'onViewClicked'");
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MallNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
