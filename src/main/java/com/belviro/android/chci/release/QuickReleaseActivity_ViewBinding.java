/*
 * Binds QuickReleaseActivity's back icon, preview and reprint texts, and list RecyclerView by id,
 * and sets them to null in unbind. The one-argument constructor searches the activity's window
 * decor view, and the other takes any root view.
 */
package com.belviro.android.chci.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class QuickReleaseActivity_ViewBinding implements Unbinder {
  private QuickReleaseActivity target;

  public QuickReleaseActivity_ViewBinding(QuickReleaseActivity target) {
    // Needs the content view to be set already, since lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuickReleaseActivity_ViewBinding(QuickReleaseActivity target, View source) {
    this.target = target;

    target.qkBack = Utils.findRequiredViewAsType(source, R.id.qk_back, "field 'qkBack'", ImageView.class);
    target.qkPreview = Utils.findRequiredViewAsType(source, R.id.qk_preview, "field 'qkPreview'", TextView.class);
    target.qkRecyclerview = Utils.findRequiredViewAsType(source, R.id.qk_recyclerview, "field 'qkRecyclerview'", RecyclerView.class);
    target.quReprint = Utils.findRequiredViewAsType(source, R.id.qu_reprint, "field 'quReprint'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickReleaseActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qkBack = null;
    target.qkPreview = null;
    target.qkRecyclerview = null;
    target.quReprint = null;
  }
}
