/*
 * Connects CustomDialog.Builder to its layout: the constructor looks up four TextViews by id in
 * source and stores them in the Builder's fields, and unbind clears them again.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CustomDialog$Builder_ViewBinding implements Unbinder {
  private CustomDialog.Builder target;

  public CustomDialog$Builder_ViewBinding(CustomDialog.Builder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source, and the quoted field name
    // appears in that error.
    target.dialogTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'dialogTvTitle'", TextView.class);
    target.dialogTvContent = Utils.findRequiredViewAsType(source, R.id.dialog_tv_content, "field 'dialogTvContent'", TextView.class);
    target.dialogTvLeft = Utils.findRequiredViewAsType(source, R.id.dialog_tv_left, "field 'dialogTvLeft'", TextView.class);
    target.dialogTvRight = Utils.findRequiredViewAsType(source, R.id.dialog_tv_right, "field 'dialogTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDialog.Builder target = this.target;
    // A second unbind is refused, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTvTitle = null;
    target.dialogTvContent = null;
    target.dialogTvLeft = null;
    target.dialogTvRight = null;
  }
}
