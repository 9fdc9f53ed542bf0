/*
 * Wires OpenOaresultActivity's ten view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any given root and assigns each field by id and type. unbind nulls the same fields and the
 * stored target, so it can be called only once.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class OpenOaresultActivity_ViewBinding implements Unbinder {
  private OpenOaresultActivity target;

  public OpenOaresultActivity_ViewBinding(OpenOaresultActivity target) {
    // Searching the decor view covers the whole window, so setContentView must have run before
    // this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public OpenOaresultActivity_ViewBinding(OpenOaresultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, and puts the quoted
    // field description in the message, so the layout and these fields must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultExplain = Utils.findRequiredViewAsType(source, R.id.tv_result_explain, "field 'tvResultExplain'", TextView.class);
    target.tvResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_money, "field 'tvResultMoney'", TextView.class);
    target.tvResultTime = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'tvResultTime'", TextView.class);
    // Bound as a TextView to match the type declared for ivResultComplete in the activity.
    target.ivResultComplete = Utils.findRequiredViewAsType(source, R.id.iv_result_complete, "field 'ivResultComplete'", TextView.class);
    target.constContent = Utils.findRequiredViewAsType(source, R.id.const_content, "field 'constContent'", ConstraintLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenOaresultActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvResultExplain = null;
    target.tvResultMoney = null;
    target.tvResultTime = null;
    target.ivResultComplete = null;
    target.constContent = null;
    target.llResult = null;
  }
}
