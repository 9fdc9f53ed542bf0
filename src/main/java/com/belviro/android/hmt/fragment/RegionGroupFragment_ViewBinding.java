/*
 * Binds the fragment's annotated fields in ButterKnife's style: the constructor finds each
 * required view in the inflated layout, assigns it to the fragment, and routes clicks on the four
 * clickable text views to onViewClicked. It keeps its own references to those four views so that
 * unbind can detach their listeners. unbind nulls every fragment field it set, and a second call
 * throws.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RegionGroupFragment_ViewBinding implements Unbinder {
  private RegionGroupFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View addressNameView;

  private View addressNumView;

  private View switchLocaleView;

  private View lookMoreView;

  public RegionGroupFragment_ViewBinding(final RegionGroupFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field when the id is missing or
    // has the wrong type, so a layout change shows up at bind time.
    target.recyclerViewSwitchLocale = Utils.findRequiredViewAsType(source, R.id.recycler_view_switch_locale, "field 'recyclerViewSwitchLocale'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The description names both the field and the method because this view serves as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_group_address_name, "field 'tvGroupAddressName' and method 'onViewClicked'");
    target.tvGroupAddressName = Utils.castView(view, R.id.tv_group_address_name, "field 'tvGroupAddressName'", TextView.class);
    addressNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has handled the first
    // one, which keeps a double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_address_num, "field 'tvGroupAddressNum' and method 'onViewClicked'");
    target.tvGroupAddressNum = Utils.castView(view, R.id.tv_group_address_num, "field 'tvGroupAddressNum'", TextView.class);
    addressNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_switch_locale, "field 'tvGroupSwitchLocale' and method 'onViewClicked'");
    target.tvGroupSwitchLocale = Utils.castView(view, R.id.tv_group_switch_locale, "field 'tvGroupSwitchLocale'", TextView.class);
    switchLocaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hot list is bound for the fragment's adapter setup and gets no click listener here; its
    // item clicks come from the adapter.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recyclerViewList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_look_more, "field 'tvGroupLookMore' and method 'onViewClicked'");
    target.tvGroupLookMore = Utils.castView(view, R.id.tv_group_look_more, "field 'tvGroupLookMore'", TextView.class);
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupTotalActivityNum = Utils.findRequiredViewAsType(source, R.id.tv_group_total_activity_num, "field 'tvGroupTotalActivityNum'", TextView.class);
    target.tvGroupTotalOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_group_total_online_num, "field 'tvGroupTotalOnlineNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read, checked and cleared first, so a second unbind fails fast instead of
    // nulling fields twice.
    RegionGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSwitchLocale = null;
    target.webView = null;
    target.tvGroupAddressName = null;
    target.tvGroupAddressNum = null;
    target.tvGroupSwitchLocale = null;
    target.recyclerViewList = null;
    target.tvGroupLookMore = null;
    target.tvGroupTotalActivityNum = null;
    target.tvGroupTotalOnlineNum = null;

    // Removing the listeners drops the inner classes that capture the fragment, so the views no
    // longer reach it.
    addressNameView.setOnClickListener(null);
    addressNameView = null;
    addressNumView.setOnClickListener(null);
    addressNumView = null;
    switchLocaleView.setOnClickListener(null);
    switchLocaleView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
  }
}
