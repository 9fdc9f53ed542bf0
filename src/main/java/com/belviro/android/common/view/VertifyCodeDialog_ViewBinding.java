/*
 * Fills VertifyCodeDialog's four view fields from its layout and clears them again; the dialog's
 * ButterKnife.bind(this) call creates it with the window's decor view as the search root.
 */
package com.belviro.android.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VertifyCodeDialog_ViewBinding implements Unbinder {
  private VertifyCodeDialog target;

  public VertifyCodeDialog_ViewBinding(VertifyCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VertifyCodeDialog_ViewBinding(VertifyCodeDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, rather than
    // leaving a null field.
    target.mEtVertifycode = Utils.findRequiredViewAsType(source, R.id.et_vertifycode, "field 'mEtVertifycode'", EditText.class);
    target.mIvVertifycode = Utils.findRequiredViewAsType(source, R.id.iv_vertifycode, "field 'mIvVertifycode'", ImageView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    VertifyCodeDialog target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVertifycode = null;
    target.mIvVertifycode = null;
    target.mTvOk = null;
    target.mTvCancel = null;
  }
}
