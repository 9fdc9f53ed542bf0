/*
 * Butter Knife binding for VerifyRealNameActivity. The constructor looks up every bound view under
 * the given root through Utils, which throws when a required view is missing or has the wrong
 * type. It gives five clickable views debounced listeners that all call the single
 * onViewClicked(View), which dispatches on the view's id. unbind nulls the activity's bound
 * fields, detaches the listeners, and may run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VerifyRealNameActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as its already-cleared marker.
   */
  private VerifyRealNameActivity target;

  /**
   * References to the five clickable views, kept only so unbind can remove their listeners.
   */
  private View btConfrimView;

  private View lyBackView;

  private View viewVerifyHintDelView;

  private View tvVerifyProtocalView;

  private View ivClearIdNumberView;

  public VerifyRealNameActivity_ViewBinding(VerifyRealNameActivity target) {
    // When no root is passed, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyRealNameActivity_ViewBinding(final VerifyRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTop'", RelativeLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
    target.mEtInputIdNumber = Utils.findRequiredViewAsType(source, R.id.et_input_id_number, "field 'mEtInputIdNumber'", EditText.class);
    // bt_confrim is both a bound field and a click target, so it is found once as a View, cast to
    // Button for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bt_confrim, "field 'mBtConfrim' and method 'onViewClicked'");
    target.mBtConfrim = Utils.castView(view, R.id.bt_confrim, "field 'mBtConfrim'", Button.class);
    btConfrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that the activity's switch can tell the five
        // targets apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mRlFillInfo = Utils.findRequiredViewAsType(source, R.id.rl_fill_info, "field 'mRlFillInfo'", RelativeLayout.class);
    target.mLlVerifySuccess = Utils.findRequiredViewAsType(source, R.id.ll_verify_success, "field 'mLlVerifySuccess'", LinearLayout.class);
    target.mTvVerifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verfiy_hint, "field 'mTvVerifyHint'", TextView.class);
    target.mTvSucessName = Utils.findRequiredViewAsType(source, R.id.tv_sucess_name, "field 'mTvSucessName'", TextView.class);
    target.mTvSucessId = Utils.findRequiredViewAsType(source, R.id.tv_sucess_id, "field 'mTvSucessId'", TextView.class);
    // This id comes from the paylibrary R class, not the app's own.
    target.rlContainer = Utils.findRequiredViewAsType(source, com.belviro.paylibrary.R.id.rl_container, "field 'rlContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_back, "method 'onViewClicked'");
    lyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_verify_hint_del, "method 'onViewClicked'");
    viewVerifyHintDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_protocal, "method 'onViewClicked'");
    tvVerifyProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_id_number, "method 'onViewClicked'");
    ivClearIdNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyRealNameActivity target = this.target;
    // Run a second time, unbind throws instead of quietly working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbind.
    target.rlTop = null;
    target.mTvBack = null;
    target.mTvTop = null;
    target.mEtInputName = null;
    target.mEtInputIdNumber = null;
    target.mBtConfrim = null;
    target.mRlFillInfo = null;
    target.mLlVerifySuccess = null;
    target.mTvVerifyHint = null;
    target.mTvSucessName = null;
    target.mTvSucessId = null;
    target.rlContainer = null;

    // Each stored view drops its listener, which otherwise keeps a reference to the captured
    // activity.
    btConfrimView.setOnClickListener(null);
    btConfrimView = null;
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    viewVerifyHintDelView.setOnClickListener(null);
    viewVerifyHintDelView = null;
    tvVerifyProtocalView.setOnClickListener(null);
    tvVerifyProtocalView = null;
    ivClearIdNumberView.setOnClickListener(null);
    ivClearIdNumberView = null;
  }
}
