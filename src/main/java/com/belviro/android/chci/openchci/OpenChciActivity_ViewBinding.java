/*
 * Connects the twelve annotated view fields of OpenChciActivity to views in a layout. Each field
 * is filled by looking up its id under a root view and casting to the declared type. unbind later
 * clears the fields and the reference to the activity.
 */
package com.belviro.android.chci.openchci;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class OpenChciActivity_ViewBinding implements Unbinder {
  private OpenChciActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id must sit somewhere in the
   * content the activity set.
   */
  public OpenChciActivity_ViewBinding(OpenChciActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenChciActivity_ViewBinding(OpenChciActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception naming the quoted field if the
    // id is absent or the view has another type. A layout change therefore breaks at bind time,
    // not at first use.
    target.backOpenChci = Utils.findRequiredViewAsType(source, R.id.back_open_chci, "field 'backOpenChci'", ImageView.class);
    target.titleOpenChci = Utils.findRequiredViewAsType(source, R.id.title_open_chci, "field 'titleOpenChci'", TextView.class);
    target.outOpenChci = Utils.findRequiredViewAsType(source, R.id.out_open_chci, "field 'outOpenChci'", TextView.class);
    target.etWebName = Utils.findRequiredViewAsType(source, R.id.et_web_name, "field 'etWebName'", TextView.class);
    target.oneTime = Utils.findRequiredViewAsType(source, R.id.one_time, "field 'oneTime'", RadioButton.class);
    target.twoTime = Utils.findRequiredViewAsType(source, R.id.two_time, "field 'twoTime'", RadioButton.class);
    target.threeTime = Utils.findRequiredViewAsType(source, R.id.three_time, "field 'threeTime'", RadioButton.class);
    target.timeRg = Utils.findRequiredViewAsType(source, R.id.time_rg, "field 'timeRg'", RadioGroup.class);
    target.moneyOpenChci = Utils.findRequiredViewAsType(source, R.id.money_open_chci, "field 'moneyOpenChci'", TextView.class);
    target.openChciAgreement = Utils.findRequiredViewAsType(source, R.id.open_chci_agreement, "field 'openChciAgreement'", LinearLayout.class);
    target.openChciPay = Utils.findRequiredViewAsType(source, R.id.open_chci_pay, "field 'openChciPay'", TextView.class);
    target.openLook = Utils.findRequiredViewAsType(source, R.id.tv_look_open, "field 'openLook'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenChciActivity target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the binding holds
    // no reference to the activity afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backOpenChci = null;
    target.titleOpenChci = null;
    target.outOpenChci = null;
    target.etWebName = null;
    target.oneTime = null;
    target.twoTime = null;
    target.threeTime = null;
    target.timeRg = null;
    target.moneyOpenChci = null;
    target.openChciAgreement = null;
    target.openChciPay = null;
    target.openLook = null;
  }
}
