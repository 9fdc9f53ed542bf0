/*
 * Binds MemberActivity's annotated fields to views found by id under a root view, and fails if a
 * view is missing or has the wrong type. The back, cancel and edit views also get debouncing click
 * listeners that forward to onViewClicked. Those three views are kept so unbind can detach their
 * listeners. unbind nulls every bound field and listener and may run only once; a second call
 * throws IllegalStateException.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View view7f090d7b;

  private View view7f090d7c;

  private View view7f090d7d;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.member_iv_back, "field 'memberIvBack' and method 'onViewClicked'");
    target.memberIvBack = Utils.castView(view, R.id.member_iv_back, "field 'memberIvBack'", ImageView.class);
    view7f090d7b = view;
    // DebouncingOnClickListener drops a further click that arrives before the first one has
    // finished, in addition to the check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_tv_cancel, "field 'memberTvCancel' and method 'onViewClicked'");
    target.memberTvCancel = Utils.castView(view, R.id.member_tv_cancel, "field 'memberTvCancel'", TextView.class);
    view7f090d7c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, list and refresh layout are looked up without listeners.
    target.memberTvTitle = Utils.findRequiredViewAsType(source, R.id.member_tv_title, "field 'memberTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_tv_edit, "field 'memberTvEdit' and method 'onViewClicked'");
    target.memberTvEdit = Utils.castView(view, R.id.member_tv_edit, "field 'memberTvEdit'", TextView.class);
    view7f090d7d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, com.belviro.base_library.R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.circle_member_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.memberIvBack = null;
    target.memberTvCancel = null;
    target.memberTvTitle = null;
    target.memberTvEdit = null;
    target.mRecyclerview = null;
    target.smartRefreshLayout = null;

    // Detaching the listeners stops the stored views from calling back into the released activity.
    view7f090d7b.setOnClickListener(null);
    view7f090d7b = null;
    view7f090d7c.setOnClickListener(null);
    view7f090d7c = null;
    view7f090d7d.setOnClickListener(null);
    view7f090d7d = null;
  }
}
