/*
 * Fills the fragment's four annotated view fields by looking up each id in the given root view and
 * casting it to the field's type; unbind sets them back to null.
 */
package com.belviro.android.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewFascinatingFragment_ViewBinding implements Unbinder {
  private NewFascinatingFragment target;

  /**
   * Each lookup is required: ButterKnife throws if the id is missing or the view has another type.
   */
  public NewFascinatingFragment_ViewBinding(NewFascinatingFragment target, View source) {
    this.target = target;

    target.mSplitLine = Utils.findRequiredViewAsType(source, R.id.iv_split_line, "field 'mSplitLine'", ImageView.class);
    // This id comes from the paylibrary R class, like the matching annotation in the fragment; the
    // other three use the app's R.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, com.belviro.paylibrary.R.id.rl_container, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewFascinatingFragment target = this.target;
    // unbind works once: it clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplitLine = null;
    target.mRelativeLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
  }
}
