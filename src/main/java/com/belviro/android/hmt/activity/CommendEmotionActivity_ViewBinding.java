/*
 * Fills the featured-emoticon activity's title bar and list fields from its layout and clears them
 * on unbind. Building from the activity alone searches the window's decor view. Each lookup throws
 * if the id is missing or the view has an unexpected type. Calling unbind() twice throws, because
 * the target is nulled before the fields.
 */
package com.belviro.android.hmt.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;

public class CommendEmotionActivity_ViewBinding implements Unbinder {
  private CommendEmotionActivity target;

  public CommendEmotionActivity_ViewBinding(CommendEmotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommendEmotionActivity_ViewBinding(CommendEmotionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MyTitleBar.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend_emotion, "field 'rvCommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommendEmotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind() fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.rvCommend = null;
  }
}
