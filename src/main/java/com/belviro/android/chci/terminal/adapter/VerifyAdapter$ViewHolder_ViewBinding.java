/*
 * Binds and unbinds the five views of a VerifyAdapter.ViewHolder: the constructor finds each
 * required view by id in the row and stores it in the holder's field, and unbind sets those fields
 * back to null.
 */
package com.belviro.android.chci.terminal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VerifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerifyAdapter.ViewHolder target;

  public VerifyAdapter$ViewHolder_ViewBinding(VerifyAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in its message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rlOrigin = Utils.findRequiredViewAsType(source, R.id.rl_origin, "field 'rlOrigin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VerifyAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.ivDel = null;
    target.ivCamera = null;
    target.tvHint = null;
    target.rlOrigin = null;
  }
}
