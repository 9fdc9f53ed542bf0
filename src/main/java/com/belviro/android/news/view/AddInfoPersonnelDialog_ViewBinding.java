/*
 * Assigns the collection and extension TextViews and the llAddInfo layout of
 * AddInfoPersonnelDialog by id, and nulls them in unbind. The one-argument constructor looks them
 * up in the dialog window's decor view. A missing id or a wrong view type makes the lookup throw.
 */
package com.belviro.android.news.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AddInfoPersonnelDialog_ViewBinding implements Unbinder {
  private AddInfoPersonnelDialog target;

  public AddInfoPersonnelDialog_ViewBinding(AddInfoPersonnelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddInfoPersonnelDialog_ViewBinding(AddInfoPersonnelDialog target, View source) {
    this.target = target;

    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tvCollection, "field 'tvCollection'", TextView.class);
    target.tvExtension = Utils.findRequiredViewAsType(source, R.id.tvExtension, "field 'tvExtension'", TextView.class);
    target.llAddInfo = Utils.findRequiredViewAsType(source, R.id.ll_add_info, "field 'llAddInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddInfoPersonnelDialog target = this.target;
    // After the first unbind target is null, so calling unbind again throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollection = null;
    target.tvExtension = null;
    target.llAddInfo = null;
  }
}
