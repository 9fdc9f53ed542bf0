/*
 * Fills the about screen's view fields from a source view and clears them on unbind. The
 * one-argument constructor uses the activity window's decor view as the source. Each lookup fails,
 * naming the field in its message, if the id is missing or the view has another type.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mTopText = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopText'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'mBack'", LinearLayout.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.top_iv_right, "field 'mRight'", ImageView.class);
    target.mNewPic = Utils.findRequiredViewAsType(source, R.id.id_new_pic, "field 'mNewPic'", ImageView.class);
    target.mIntroduced = Utils.findRequiredViewAsType(source, R.id.id_verson_introduced, "field 'mIntroduced'", RelativeLayout.class);
    target.mArry = Utils.findRequiredViewAsType(source, R.id.id_upde_arry, "field 'mArry'", ImageView.class);
    target.mUpdeText = Utils.findRequiredViewAsType(source, R.id.id_upde_text, "field 'mUpdeText'", TextView.class);
    target.mUpde = Utils.findRequiredViewAsType(source, R.id.id_verson_upde, "field 'mUpde'", RelativeLayout.class);
    target.mVersonName = Utils.findRequiredViewAsType(source, R.id.id_verson_name, "field 'mVersonName'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view references the activity held after unbinding.
    target.mTopText = null;
    target.mBack = null;
    target.mRight = null;
    target.mNewPic = null;
    target.mIntroduced = null;
    target.mArry = null;
    target.mUpdeText = null;
    target.mUpde = null;
    target.mVersonName = null;
  }
}
