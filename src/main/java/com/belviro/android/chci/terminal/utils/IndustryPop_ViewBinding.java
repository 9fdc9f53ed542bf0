/*
 * Connects IndustryPop to the views of its popup layout. The constructor looks up each view by id,
 * stores it in the target's fields and gives eight of them click listeners. All eight call
 * target.onViewClicked, so that handler must tell the clicks apart by the view's id. The six
 * select views serve twice, as click sources and as the ordered selectTitles array. unbind()
 * reverses all of this once: it clears the target's fields, detaches every listener and drops its
 * own references.
 */
package com.belviro.android.chci.terminal.utils;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Wires the views and click handlers of multi_seclect_pop into IndustryPop, and removes them again in unbind().
 */
public class IndustryPop_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); unbind() reads null here as the sign that the
   * bindings were already cleared.
   */
  private IndustryPop target;

  /**
   * Each view* field keeps a view that received a click listener, so unbind() can remove that
   * listener later; the target's own fields are cleared separately.
   */
  private View viewCloseSelectAddress;

  private View viewConfirmAddress;

  private View viewSelect1;

  private View viewSelect2;

  private View viewSelect3;

  private View viewSelect4;

  private View viewSelect5;

  private View viewSelect6;

  public IndustryPop_ViewBinding(final IndustryPop target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws during construction,
    // and the quoted description names the field or method in the error message.
    target.addressListview = Utils.findRequiredViewAsType(source, R.id.address_listview, "field 'addressListview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_select_address, "field 'closeSelectAddress' and method 'onViewClicked'");
    target.closeSelectAddress = Utils.castView(view, R.id.close_select_address, "field 'closeSelectAddress'", LinearLayout.class);
    viewCloseSelectAddress = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_address, "field 'confirmAddress' and method 'onViewClicked'");
    target.confirmAddress = Utils.castView(view, R.id.confirm_address, "field 'confirmAddress'", Button.class);
    viewConfirmAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    // select1 to select6 only get a click listener here; their TextView references are collected
    // into the selectTitles array at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.select1, "method 'onViewClicked'");
    viewSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select2, "method 'onViewClicked'");
    viewSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select3, "method 'onViewClicked'");
    viewSelect3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select4, "method 'onViewClicked'");
    viewSelect4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select5, "method 'onViewClicked'");
    viewSelect5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select6, "method 'onViewClicked'");
    viewSelect6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array follows select1..select6 order, so index 0 is select1. Every lookup is required
    // and throws instead of returning null, so the null filtering leaves all six entries.
    target.selectTitles = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.select1, "field 'selectTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.select2, "field 'selectTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.select3, "field 'selectTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.select4, "field 'selectTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.select5, "field 'selectTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.select6, "field 'selectTitles'", TextView.class));
  }

  @Override
  public void unbind() {
    IndustryPop target = this.target;
    // A second unbind() fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the popup's views be released even while the IndustryPop
    // object stays alive.
    target.addressListview = null;
    target.closeSelectAddress = null;
    target.confirmAddress = null;
    target.tvTitle = null;
    target.scrollView = null;
    target.selectTitles = null;

    // Each anonymous listener holds the final target parameter, so detaching them keeps the views
    // from holding IndustryPop reachable.
    viewCloseSelectAddress.setOnClickListener(null);
    viewCloseSelectAddress = null;
    viewConfirmAddress.setOnClickListener(null);
    viewConfirmAddress = null;
    viewSelect1.setOnClickListener(null);
    viewSelect1 = null;
    viewSelect2.setOnClickListener(null);
    viewSelect2 = null;
    viewSelect3.setOnClickListener(null);
    viewSelect3 = null;
    viewSelect4.setOnClickListener(null);
    viewSelect4 = null;
    viewSelect5.setOnClickListener(null);
    viewSelect5 = null;
    viewSelect6.setOnClickListener(null);
    viewSelect6 = null;
  }
}
