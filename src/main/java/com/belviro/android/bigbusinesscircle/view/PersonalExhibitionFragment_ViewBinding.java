/*
 * Binds the RecyclerView with id exhibition_recyclerview from a root view into
 * PersonalExhibitionFragment's exhibitionRecyclerview field, and unbind() clears it again; a
 * second unbind() throws.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class PersonalExhibitionFragment_ViewBinding implements Unbinder {
  private PersonalExhibitionFragment target;

  public PersonalExhibitionFragment_ViewBinding(PersonalExhibitionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a RecyclerView, and
    // the quoted field name appears in its message.
    target.exhibitionRecyclerview = Utils.findRequiredViewAsType(source, R.id.exhibition_recyclerview, "field 'exhibitionRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalExhibitionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exhibitionRecyclerview = null;
  }
}
