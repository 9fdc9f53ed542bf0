/*
 * Binds lyBack and recyclerView from the activity's layout into WorkNoticeActivity's fields, as
 * ButterKnife.bind uses it, and nulls them again on unbind.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class WorkNoticeActivity_ViewBinding implements Unbinder {
  private WorkNoticeActivity target;

  public WorkNoticeActivity_ViewBinding(WorkNoticeActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WorkNoticeActivity_ViewBinding(WorkNoticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type.
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkNoticeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBack = null;
    target.recyclerView = null;
  }
}
