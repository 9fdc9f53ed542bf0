/*
 * Binds the layout's rv_sentlog view to SentLogFragment's rvSentlog field and clears it on unbind.
 */
package com.belviro.android.oa.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SentLogFragment_ViewBinding implements Unbinder {
  private SentLogFragment target;

  public SentLogFragment_ViewBinding(SentLogFragment target, View source) {
    this.target = target;

    target.rvSentlog = Utils.findRequiredViewAsType(source, R.id.rv_sentlog, "field 'rvSentlog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SentLogFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSentlog = null;
  }
}
