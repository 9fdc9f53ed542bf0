/*
 * Binds the three text views of a BottomDialog.Builder from an inflated layout into the builder's
 * package-visible fields, and releases them again on unbind.
 */
package com.belviro.android.circle.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BottomDialog$Builder_ViewBinding implements Unbinder {
  private BottomDialog.Builder target;

  public BottomDialog$Builder_ViewBinding(BottomDialog.Builder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or is not a
    // TextView.
    target.bottomCancel = Utils.findRequiredViewAsType(source, R.id.bottom_cancel, "field 'bottomCancel'", TextView.class);
    target.bottomSelectBottom = Utils.findRequiredViewAsType(source, R.id.bottom_select_bottom, "field 'bottomSelectBottom'", TextView.class);
    target.bottomSelectTop = Utils.findRequiredViewAsType(source, R.id.bottom_select_top, "field 'bottomSelectTop'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomDialog.Builder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomCancel = null;
    target.bottomSelectBottom = null;
    target.bottomSelectTop = null;
  }
}
