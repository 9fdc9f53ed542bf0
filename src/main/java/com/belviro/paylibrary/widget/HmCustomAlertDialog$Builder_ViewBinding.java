/*
 * ButterKnife binding that fills the four view fields of HmCustomAlertDialog.Builder from an
 * inflated view and clears them again on unbind.
 */
package com.belviro.paylibrary.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmCustomAlertDialog$Builder_ViewBinding implements Unbinder {
  private HmCustomAlertDialog.Builder target;

  public HmCustomAlertDialog$Builder_ViewBinding(HmCustomAlertDialog.Builder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name appears in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    HmCustomAlertDialog.Builder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivContent = null;
    target.tvContent = null;
    target.tvBottom = null;
  }
}
