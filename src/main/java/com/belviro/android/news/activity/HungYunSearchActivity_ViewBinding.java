/*
 * Binds the five view fields of HungYunSearchActivity to their layout views by id and clears them
 * again on unbind. Each field is looked up in the given root view and checked against its expected
 * widget type.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HungYunSearchActivity_ViewBinding implements Unbinder {
  private HungYunSearchActivity target;

  /**
   * Without an explicit root, the activity window's decor view is searched, so the content view
   * must already be set.
   */
  public HungYunSearchActivity_ViewBinding(HungYunSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HungYunSearchActivity_ViewBinding(HungYunSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has a different type.
    target.hyEtSearch = Utils.findRequiredViewAsType(source, R.id.hy_et_search, "field 'hyEtSearch'", EditText.class);
    target.hyTvCancle = Utils.findRequiredViewAsType(source, R.id.hy_tv_cancle, "field 'hyTvCancle'", TextView.class);
    target.hyRecyclerView = Utils.findRequiredViewAsType(source, R.id.hy_recyclerView, "field 'hyRecyclerView'", RecyclerView.class);
    target.hyIvDelete = Utils.findRequiredViewAsType(source, R.id.hy_iv_delete, "field 'hyIvDelete'", ImageView.class);
    target.hyRefresh = Utils.findRequiredViewAsType(source, R.id.hy_refresh, "field 'hyRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HungYunSearchActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws IllegalStateException
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hyEtSearch = null;
    target.hyTvCancle = null;
    target.hyRecyclerView = null;
    target.hyIvDelete = null;
    target.hyRefresh = null;
  }
}
