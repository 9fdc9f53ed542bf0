/*
 * Looks up five views of the message detail screen under a root view and stores them in the fields
 * of MsgListInfoActivity. A later unbind call clears those fields and the activity reference, and
 * it may run only once for each binding.
 */
package com.belviro.android.ezsdk.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MsgListInfoActivity_ViewBinding implements Unbinder {
  private MsgListInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the first required lookup throws.
   */
  public MsgListInfoActivity_ViewBinding(MsgListInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgListInfoActivity_ViewBinding(MsgListInfoActivity target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgListInfoActivity target = this.target;
    // Because the activity reference is cleared just below, a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvFrom = null;
    target.back = null;
  }
}
