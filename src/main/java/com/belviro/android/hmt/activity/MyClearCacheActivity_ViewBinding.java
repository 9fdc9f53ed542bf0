/*
 * Connects the clear-cache screen's eleven annotated fields to their views by id, and sets them
 * back to null on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches any given root view.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class MyClearCacheActivity_ViewBinding implements Unbinder {
  private MyClearCacheActivity target;

  public MyClearCacheActivity_ViewBinding(MyClearCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so a layout mismatch shows up at bind time.
   */
  public MyClearCacheActivity_ViewBinding(MyClearCacheActivity target, View source) {
    this.target = target;

    target.lvback = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lvback'", LinearLayout.class);
    target.topIvRight = Utils.findRequiredViewAsType(source, R.id.top_iv_right, "field 'topIvRight'", ImageView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.togMessage = Utils.findRequiredViewAsType(source, R.id.tog_message, "field 'togMessage'", ToggleButton.class);
    target.togMessageList = Utils.findRequiredViewAsType(source, R.id.tog_message_list, "field 'togMessageList'", ToggleButton.class);
    target.togImgCache = Utils.findRequiredViewAsType(source, R.id.tog_img_cache, "field 'togImgCache'", ToggleButton.class);
    target.togVideoCache = Utils.findRequiredViewAsType(source, R.id.tog_video_cache, "field 'togVideoCache'", ToggleButton.class);
    target.togOther = Utils.findRequiredViewAsType(source, R.id.tog_other, "field 'togOther'", ToggleButton.class);
    target.btnDetermine = Utils.findRequiredViewAsType(source, R.id.btn_determine, "field 'btnDetermine'", Button.class);
    target.llPbCache = Utils.findRequiredViewAsType(source, R.id.ll_pb_cache, "field 'llPbCache'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing twice.
    MyClearCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity's fields null again, and it no longer holds on
    // to its views.
    target.lvback = null;
    target.topIvRight = null;
    target.topTv = null;
    target.tvBack = null;
    target.togMessage = null;
    target.togMessageList = null;
    target.togImgCache = null;
    target.togVideoCache = null;
    target.togOther = null;
    target.btnDetermine = null;
    target.llPbCache = null;
  }
}
