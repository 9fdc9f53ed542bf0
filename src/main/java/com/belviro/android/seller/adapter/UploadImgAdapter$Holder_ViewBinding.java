/*
 * Binds the two views of an UploadImgAdapter.Holder to their layout ids and clears them again on
 * unbind.
 */
package com.belviro.android.seller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class UploadImgAdapter$Holder_ViewBinding implements Unbinder {
  private UploadImgAdapter.Holder target;

  public UploadImgAdapter$Holder_ViewBinding(UploadImgAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mTvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'mTvImg'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    UploadImgAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.mTvImg = null;
    target.mIvImg = null;
  }
}
