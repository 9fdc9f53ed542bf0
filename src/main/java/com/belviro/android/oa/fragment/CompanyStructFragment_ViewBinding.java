/*
 * Connects the CompanyStructFragment layout to that fragment: every required view is found by id
 * in the source view, cast, and stored in the matching fragment field. Two views, the layer text
 * and the bottom-right submit area, also get debounced click listeners that call the fragment's
 * subClick. References to those two views are kept in this object because unbind must detach their
 * listeners after it has nulled the fragment's fields. unbind is one-shot and throws if the
 * bindings were already cleared.
 */
package com.belviro.android.oa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.view.MyTitleBar;

public class CompanyStructFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. That null is the only signal that the bindings were already released.
   */
  private CompanyStructFragment target;

  /**
   * Kept only so the click listener can be taken off this view in unbind.
   */
  private View tvStructLayerView;
  private View llBottomRightSubmitView;

  public CompanyStructFragment_ViewBinding(final CompanyStructFragment target, View source) {
    this.target = target;

    View view;
    target.titleBarStruct = Utils.findRequiredViewAsType(source, R.id.title_bar_struct, "field 'titleBarStruct'", MyTitleBar.class);
    // The description names both the field and the method, so a failed lookup reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.tv_struct_layer, "field 'tvStructLayer' and method 'subClick'");
    target.tvStructLayer = Utils.castView(view, R.id.tv_struct_layer, "field 'tvStructLayer'", TextView.class);
    tvStructLayerView = view;
    // Taps arriving before the main thread has finished with the current click are dropped, so
    // subClick is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subClick(p0);
      }
    });
    target.llStructLayer = Utils.findRequiredViewAsType(source, R.id.ll_struct_layer, "field 'llStructLayer'", LinearLayout.class);
    target.rvStructList = Utils.findRequiredViewAsType(source, R.id.rv_struct_list, "field 'rvStructList'", RecyclerView.class);
    target.tvBottomToSelect = Utils.findRequiredViewAsType(source, R.id.tv_bottom_to_select, "field 'tvBottomToSelect'", TextView.class);
    target.rvStructBottom = Utils.findRequiredViewAsType(source, R.id.rv_struct_bottom, "field 'rvStructBottom'", RecyclerView.class);
    target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tv_bottom_submit, "field 'tvBottomSubmit'", TextView.class);
    target.llStructBottom = Utils.findRequiredViewAsType(source, R.id.ll_struct_bottom, "field 'llStructBottom'", RelativeLayout.class);
    target.tvStructBottomSize = Utils.findRequiredViewAsType(source, R.id.tv_struct_bottom_size, "field 'tvStructBottomSize'", TextView.class);
    // This view shares the subClick handler with the layer text view, and the handler receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_bottom_right_submit, "field 'llBottomRightSubmit' and method 'subClick'");
    target.llBottomRightSubmit = Utils.castView(view, R.id.ll_bottom_right_submit, "field 'llBottomRightSubmit'", LinearLayout.class);
    llBottomRightSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_struct_layer, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CompanyStructFragment target = this.target;
    // A second call throws here, before any state changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarStruct = null;
    target.tvStructLayer = null;
    target.llStructLayer = null;
    target.rvStructList = null;
    target.tvBottomToSelect = null;
    target.rvStructBottom = null;
    target.tvBottomSubmit = null;
    target.llStructBottom = null;
    target.tvStructBottomSize = null;
    target.llBottomRightSubmit = null;
    target.tabLayout = null;

    // Removing the listeners breaks the path from these views back to the fragment held by the
    // anonymous listeners.
    tvStructLayerView.setOnClickListener(null);
    tvStructLayerView = null;
    llBottomRightSubmitView.setOnClickListener(null);
    llBottomRightSubmitView = null;
  }
}
