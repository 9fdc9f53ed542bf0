/*
 * Connects the activity's view fields to views looked up by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as that root,
 * so it needs the content view to be set already. Each lookup is required and typed, so a missing
 * id or a wrong view class fails while the binding is being constructed.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FengyunDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private FengyunDetailActivity target;

  public FengyunDetailActivity_ViewBinding(FengyunDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FengyunDetailActivity_ViewBinding(FengyunDetailActivity target, View source) {
    this.target = target;

    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvFYName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvFYName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_QR_code, "field 'ivQrCode'", ImageView.class);
    // Looked up with the pay library's R id, matching the annotation on the activity field.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, com.belviro.paylibrary.R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivMoreOper = Utils.findRequiredViewAsType(source, R.id.fengyun_operation, "field 'ivMoreOper'", ImageView.class);
    target.btTermal = Utils.findRequiredViewAsType(source, R.id.bt_terminal, "field 'btTermal'", TextView.class);
    target.tvGoshop = Utils.findRequiredViewAsType(source, R.id.tv_go_shop, "field 'tvGoshop'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FengyunDetailActivity target = this.target;
    // unbind works only once; a repeated call throws, because target is cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBack = null;
    target.ivPic = null;
    target.tvFYName = null;
    target.ivQrCode = null;
    target.tvCompanyName = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.ivMoreOper = null;
    target.btTermal = null;
    target.tvGoshop = null;
    target.tvTop = null;
    target.tvMessage = null;
    target.rlMessage = null;
  }
}
