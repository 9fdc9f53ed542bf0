/*
 * Connects GuideFragment's fields to views found in a given root view and detaches them again. The
 * constructor looks up each required view by id, casts it into the target's field and attaches a
 * click listener to two of them. Unbind must run only once, since a second call finds the target
 * cleared and throws.
 */
package com.belviro.android.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Butter Knife binder of GuideFragment (the form its annotation processor generates): the three
 * views of fragment_guide, and the skip text and enter button both calling onViewClicked.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View view_tiaoguo;

  private View view_page_into;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type, so a
    // layout change fails at bind time rather than later.
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.page_into, "field 'mPageInto' and method 'onViewClicked'");
    target.mPageInto = Utils.castView(view, R.id.page_into, "field 'mPageInto'", ImageView.class);
    view_page_into = view;
    // DebouncingOnClickListener drops clicks arriving right after another one, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo' and method 'onViewClicked'");
    target.tiaoguo = Utils.castView(view, R.id.tiaoguo, "field 'tiaoguo'", TextView.class);
    view_tiaoguo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBg = null;
    target.mPageInto = null;
    target.tiaoguo = null;

    // Clearing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    view_page_into.setOnClickListener(null);
    view_page_into = null;
    view_tiaoguo.setOnClickListener(null);
    view_tiaoguo = null;
  }
}
