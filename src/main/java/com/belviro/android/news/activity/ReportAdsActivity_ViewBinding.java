/*
 * Connects ReportAdsActivity's fields to the layout's views and sends clicks on the back icon and
 * the submit button to its onViewClicked. The constructors find and cast each required view,
 * failing at once with the field name if one is missing or of the wrong class; the two clickable
 * views are kept in fields. unbind, allowed once, nulls the activity's fields, removes both click
 * listeners and drops the activity.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ReportAdsActivity_ViewBinding implements Unbinder {
  private ReportAdsActivity target;

  private View view7f0908f1;

  private View view7f0901e9;

  public ReportAdsActivity_ViewBinding(ReportAdsActivity target) {
    // Uses the decor view, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReportAdsActivity_ViewBinding(final ReportAdsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    view7f0908f1 = view;
    // Debounced click listener; both clickable views call the same onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
    target.radiogroupAds = Utils.findRequiredViewAsType(source, R.id.radiogroup_ads, "field 'radiogroupAds'", RadioGroup.class);
    target.etAds = Utils.findRequiredViewAsType(source, R.id.et_ads, "field 'etAds'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ads, "field 'btnAds' and method 'onViewClicked'");
    target.btnAds = Utils.castView(view, R.id.btn_ads, "field 'btnAds'", Button.class);
    view7f0901e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four radio buttons only fill the activity's fields; their checks reach the activity
    // through the radio group listener it sets itself.
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ReportAdsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCloud = null;
    target.tvTitleCloud = null;
    target.radiogroupAds = null;
    target.etAds = null;
    target.etPhone = null;
    target.btnAds = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;

    // Detaching listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view7f0908f1.setOnClickListener(null);
    view7f0908f1 = null;
    view7f0901e9.setOnClickListener(null);
    view7f0901e9 = null;
  }
}
