/*
 * Binds EditImageActivity's five annotated views by id and clears them again. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. Each lookup goes through Utils.findRequiredViewAsType, with the field name as its
 * message text.
 */
package com.belviro.android.chci.release;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.example.com.belviro.R;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Lookups start at the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditImageActivity_ViewBinding(EditImageActivity target, View source) {
    this.target = target;

    target.editImageCancle = Utils.findRequiredViewAsType(source, R.id.edit_image_cancle, "field 'editImageCancle'", TextView.class);
    target.editImageComplete = Utils.findRequiredViewAsType(source, R.id.edit_image_complete, "field 'editImageComplete'", TextView.class);
    target.editImageReplace = Utils.findRequiredViewAsType(source, R.id.edit_image_replace, "field 'editImageReplace'", TextView.class);
    target.editImageDelete = Utils.findRequiredViewAsType(source, R.id.edit_image_delete, "field 'editImageDelete'", TextView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.edit_image, "field 'editImage'", PhotoView.class);
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call hit the check above.
    this.target = null;

    target.editImageCancle = null;
    target.editImageComplete = null;
    target.editImageReplace = null;
    target.editImageDelete = null;
    target.editImage = null;
  }
}
