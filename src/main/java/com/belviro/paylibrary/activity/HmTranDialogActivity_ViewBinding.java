/*
 * Fills HmTranDialogActivity's title, left-button and right-button fields from an inflated view
 * and clears them again on unbind. A missing id or a wrong view type makes the constructor throw
 * with the quoted field name.
 */
package com.belviro.paylibrary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belviro.paylibrary.R;

public class HmTranDialogActivity_ViewBinding implements Unbinder {
  private HmTranDialogActivity target;

  public HmTranDialogActivity_ViewBinding(HmTranDialogActivity target, View source) {
    this.target = target;

    target.hmTranTitle = Utils.findRequiredViewAsType(source, R.id.hm_tran_title, "field 'hmTranTitle'", TextView.class);
    target.hmTranLeft = Utils.findRequiredViewAsType(source, R.id.hm_tran_left, "field 'hmTranLeft'", TextView.class);
    target.hmTranRight = Utils.findRequiredViewAsType(source, R.id.hm_tran_right, "field 'hmTranRight'", TextView.class);
  }

  /**
   * A second call throws, because the first call already nulled target.
   */
  @Override
  public void unbind() {
    HmTranDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hmTranTitle = null;
    target.hmTranLeft = null;
    target.hmTranRight = null;
  }
}
