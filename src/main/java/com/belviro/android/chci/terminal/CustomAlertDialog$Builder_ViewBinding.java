/*
 * Binds the eight view fields of CustomAlertDialog.Builder to views found by id in an inflated
 * layout, and clears them again in unbind. A missing id makes the ButterKnife lookup throw
 * IllegalStateException naming the quoted field description. unbind works once: a second call
 * throws because target has already been cleared.
 */
package com.belviro.android.chci.terminal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CustomAlertDialog$Builder_ViewBinding implements Unbinder {
  private CustomAlertDialog.Builder target;

  public CustomAlertDialog$Builder_ViewBinding(CustomAlertDialog.Builder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // line is a plain View, so it uses the untyped lookup and needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line1, "field 'line'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", TextView.class);
    target.optionOne = Utils.findRequiredViewAsType(source, R.id.option_one, "field 'optionOne'", TextView.class);
    target.optionTwo = Utils.findRequiredViewAsType(source, R.id.option_two, "field 'optionTwo'", TextView.class);
    target.llTwoOption = Utils.findRequiredViewAsType(source, R.id.ll_two_option, "field 'llTwoOption'", LinearLayout.class);
    target.rlcontainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlcontainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomAlertDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call reaches the throw above.
    this.target = null;

    target.tvTitle = null;
    target.line = null;
    target.tvContent = null;
    target.option = null;
    target.optionOne = null;
    target.optionTwo = null;
    target.llTwoOption = null;
    target.rlcontainer = null;
  }
}
