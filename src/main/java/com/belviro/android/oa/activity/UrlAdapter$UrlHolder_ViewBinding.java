/*
 * Binds the name TextView of a UrlAdapter.UrlHolder from its row view and clears it on unbind. The
 * constructor fails if the row lacks that view, and unbind throws if called a second time.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class UrlAdapter$UrlHolder_ViewBinding implements Unbinder {
  private UrlAdapter.UrlHolder target;

  public UrlAdapter$UrlHolder_ViewBinding(UrlAdapter.UrlHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    UrlAdapter.UrlHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
