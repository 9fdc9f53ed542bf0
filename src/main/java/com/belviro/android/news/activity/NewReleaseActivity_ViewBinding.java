/*
 * Binds the six views that NewReleaseActivity uses to its fields, and clears them again on unbind.
 * Both constructors look up each view by id under the source view; the one-argument form uses the
 * window's decor view as the source. A lookup fails if the view is absent or has the wrong type.
 * unbind works once; a second call throws because target is already null.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class NewReleaseActivity_ViewBinding implements Unbinder {
  private NewReleaseActivity target;

  public NewReleaseActivity_ViewBinding(NewReleaseActivity target) {
    // Uses the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewReleaseActivity_ViewBinding(NewReleaseActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is absent or the view has
    // another type.
    target.reBack = Utils.findRequiredViewAsType(source, R.id.reBack, "field 'reBack'", TextView.class);
    target.rePreview = Utils.findRequiredViewAsType(source, R.id.rePreview, "field 'rePreview'", TextView.class);
    target.reTabLayout = Utils.findRequiredViewAsType(source, R.id.reTabLayout, "field 'reTabLayout'", TabLayout.class);
    target.reRecyclerView = Utils.findRequiredViewAsType(source, R.id.reRecyclerView, "field 'reRecyclerView'", RecyclerView.class);
    target.reReprint = Utils.findRequiredViewAsType(source, R.id.reReprint, "field 'reReprint'", TextView.class);
    target.reLl = Utils.findRequiredViewAsType(source, R.id.reLl, "field 'reLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so it also serves as the flag that marks the bindings
    // as released.
    this.target = null;

    target.reBack = null;
    target.rePreview = null;
    target.reTabLayout = null;
    target.reRecyclerView = null;
    target.reReprint = null;
    target.reLl = null;
  }
}
