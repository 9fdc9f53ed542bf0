/*
 * Connects IdentityActivity's annotated fields to views in its layout and routes clicks on six of
 * those views to onViewClicked. The constructor looks up each id under a root view and stores the
 * result in the activity's field. For clickable views it also keeps its own reference, so unbind
 * can remove the listener later. unbind clears both sets of references once; a second call throws.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where its null value marks the binding as cleared.
   */
  private IdentityActivity target;
  /**
   * These six references exist only so that unbind can detach the click listeners; the activity's
   * own fields are cleared separately.
   */
  private View viewIvBack;
  private View viewIvCardIdentity;
  private View viewImgCard;
  private View viewImgDelete;
  private View viewBtCancelIdentity;
  private View viewBtSubmitIdentity;

  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Uses the window's decor view as the root, so every id must be present in the activity's
    // content view after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is absent,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast; nothing else about them is kept
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNameIdentity = Utils.findRequiredViewAsType(source, R.id.et_name_identity, "field 'etNameIdentity'", EditText.class);
    target.etCardIdentity = Utils.findRequiredViewAsType(source, R.id.et_card_identity, "field 'etCardIdentity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card_identity, "field 'ivCardIdentity' and method 'onViewClicked'");
    target.ivCardIdentity = Utils.castView(view, R.id.iv_card_identity, "field 'ivCardIdentity'", ImageView.class);
    viewIvCardIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_card also forwards to onViewClicked and goes through the same switch as the other views.
    view = Utils.findRequiredView(source, R.id.img_card, "field 'imgCard' and method 'onViewClicked'");
    target.imgCard = Utils.castView(view, R.id.img_card, "field 'imgCard'", ImageView.class);
    viewImgCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel_identity, "field 'btCancelIdentity' and method 'onViewClicked'");
    target.btCancelIdentity = Utils.castView(view, R.id.bt_cancel_identity, "field 'btCancelIdentity'", Button.class);
    viewBtCancelIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit_identity, "field 'btSubmitIdentity' and method 'onViewClicked'");
    target.btSubmitIdentity = Utils.castView(view, R.id.bt_submit_identity, "field 'btSubmitIdentity'", Button.class);
    viewBtSubmitIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail at once
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etNameIdentity = null;
    target.etCardIdentity = null;
    target.ivCardIdentity = null;
    target.imgCard = null;
    target.imgDelete = null;
    target.rlImage = null;
    target.btCancelIdentity = null;
    target.btSubmitIdentity = null;
    target.llParent = null;

    // Listeners are removed from the stored views so that they no longer hold the activity after
    // unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCardIdentity.setOnClickListener(null);
    viewIvCardIdentity = null;
    viewImgCard.setOnClickListener(null);
    viewImgCard = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewBtCancelIdentity.setOnClickListener(null);
    viewBtCancelIdentity = null;
    viewBtSubmitIdentity.setOnClickListener(null);
    viewBtSubmitIdentity = null;
  }
}
