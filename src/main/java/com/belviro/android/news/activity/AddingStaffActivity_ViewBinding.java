/*
 * Binds AddingStaffActivity's seven view fields to their views by id, so the activity can use them
 * once its layout is set. The constructor looks up each field under the window's decor view and
 * fails with an IllegalStateException that names the field if an id is missing. No listeners are
 * attached here, since the activity wires its own clicks. unbind() nulls the target reference and
 * then all seven fields, and a second call throws.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AddingStaffActivity_ViewBinding implements Unbinder {
  private AddingStaffActivity target;

  public AddingStaffActivity_ViewBinding(AddingStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddingStaffActivity_ViewBinding(AddingStaffActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // topLine is stored as a plain View, so no type cast is checked for it.
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivNameDelete = Utils.findRequiredViewAsType(source, R.id.ivNameDelete, "field 'ivNameDelete'", ImageView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
  }

  @Override
  public void unbind() {
    AddingStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.topLine = null;
    target.etName = null;
    target.ivNameDelete = null;
    target.etMark = null;
    target.tvCheck = null;
  }
}
