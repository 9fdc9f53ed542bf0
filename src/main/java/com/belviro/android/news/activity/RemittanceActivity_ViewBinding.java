/*
 * Connects RemittanceActivity's view fields to the views of a layout and routes clicks on six of
 * them to its single onViewClicked handler. Each constructor finds every required view by id and
 * casts it to the field's type. For each clickable view it attaches a debouncing listener and
 * keeps the view in a field so the listener can be removed later. unbind is called once after
 * binding: it clears the activity's view fields, detaches the listeners and drops the activity
 * reference, and a second call throws.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.ScrollEditText;

public class RemittanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RemittanceActivity target;

  /**
   * Keeps the view that got a click listener so unbind can detach it; the five fields below do the
   * same for the other clickable views.
   */
  private View view7f0908f1;

  private View view7f090be4;

  private View view7f090bd9;

  private View view7f090a59;

  private View view7f09094f;

  private View view7f090202;

  public RemittanceActivity_ViewBinding(RemittanceActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RemittanceActivity_ViewBinding(final RemittanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing this view
    // fails at binding rather than later with a null field; the message names both the field and
    // the handler.
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    view7f0908f1 = view;
    // Clicks pass through DebouncingOnClickListener before reaching doClick, so rapid repeated
    // taps do not each call onViewClicked; all six clickable views share that handler, which must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together; a view of the wrong class
    // throws with the field name in the message.
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    target.tvNameRte = Utils.findRequiredViewAsType(source, R.id.tv_name_rte, "field 'tvNameRte'", TextView.class);
    target.evNameRte = Utils.findRequiredViewAsType(source, R.id.ev_name_rte, "field 'evNameRte'", EditText.class);
    target.tvTypeRte = Utils.findRequiredViewAsType(source, R.id.tv_type_rte, "field 'tvTypeRte'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_type_rte, "field 'llTypeRte' and method 'onViewClicked'");
    target.llTypeRte = Utils.castView(view, R.id.ll_type_rte, "field 'llTypeRte'", LinearLayout.class);
    view7f090be4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evMoneyRte = Utils.findRequiredViewAsType(source, R.id.ev_money_rte, "field 'evMoneyRte'", EditText.class);
    target.evPhoneRte = Utils.findRequiredViewAsType(source, R.id.ev_phone_rte, "field 'evPhoneRte'", EditText.class);
    target.tvTimeRte = Utils.findRequiredViewAsType(source, R.id.tv_time_rte, "field 'tvTimeRte'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_rte, "field 'llTimeRte' and method 'onViewClicked'");
    target.llTimeRte = Utils.castView(view, R.id.ll_time_rte, "field 'llTimeRte'", LinearLayout.class);
    view7f090bd9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tickertape_rte, "field 'ivTickertapeRte' and method 'onViewClicked'");
    target.ivTickertapeRte = Utils.castView(view, R.id.iv_tickertape_rte, "field 'ivTickertapeRte'", ImageView.class);
    view7f090a59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_rte, "field 'ivDeleteRte' and method 'onViewClicked'");
    target.ivDeleteRte = Utils.castView(view, R.id.iv_delete_rte, "field 'ivDeleteRte'", ImageView.class);
    view7f09094f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remark field is cast to the app's ScrollEditText, so the layout view with this id must
    // be that class.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", ScrollEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_rte, "field 'btnSubmitRte' and method 'onViewClicked'");
    target.btnSubmitRte = Utils.castView(view, R.id.btn_submit_rte, "field 'btnSubmitRte'", Button.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemittanceActivity target = this.target;
    // Stops a second unbind, which would otherwise null fields and listeners that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; code touching them after unbind
    // gets null.
    target.ivBackCloud = null;
    target.tvTitleCloud = null;
    target.tvNameRte = null;
    target.evNameRte = null;
    target.tvTypeRte = null;
    target.llTypeRte = null;
    target.evMoneyRte = null;
    target.evPhoneRte = null;
    target.tvTimeRte = null;
    target.llTimeRte = null;
    target.ivTickertapeRte = null;
    target.ivDeleteRte = null;
    target.tvRemark = null;
    target.btnSubmitRte = null;

    // Removing listeners stops the views holding the anonymous listeners, which reference the
    // activity.
    view7f0908f1.setOnClickListener(null);
    view7f0908f1 = null;
    view7f090be4.setOnClickListener(null);
    view7f090be4 = null;
    view7f090bd9.setOnClickListener(null);
    view7f090bd9 = null;
    view7f090a59.setOnClickListener(null);
    view7f090a59 = null;
    view7f09094f.setOnClickListener(null);
    view7f09094f = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
  }
}
