/*
 * Binds the views of the sex-choice screen's layout onto the activity's fields and releases them
 * again. The one-argument constructor searches under the window's decor view. The two-argument
 * constructor resolves each id with Butter Knife's required-view helpers, which throw if an id is
 * missing or the view has the wrong type. unbind() works once per binding: it clears the stored
 * target before nulling the fields, so a second call throws IllegalStateException.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ChooseSexActivity_ViewBinding implements Unbinder {
  private ChooseSexActivity target;

  public ChooseSexActivity_ViewBinding(ChooseSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSexActivity_ViewBinding(ChooseSexActivity target, View source) {
    this.target = target;

    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    // line3 is fetched as a plain View, so no type cast is checked for it.
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    target.rlWomen = Utils.findRequiredViewAsType(source, R.id.rl_women, "field 'rlWomen'", RelativeLayout.class);
    target.activityChooseSex = Utils.findRequiredViewAsType(source, R.id.activity_choose_sex, "field 'activityChooseSex'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind() fails at the check above
    // rather than nulling fields twice.
    this.target = null;

    target.topIvLeft = null;
    target.tvBack = null;
    target.lyBack = null;
    target.ivMan = null;
    target.rlMan = null;
    target.line3 = null;
    target.ivWomen = null;
    target.rlWomen = null;
    target.activityChooseSex = null;
  }
}
