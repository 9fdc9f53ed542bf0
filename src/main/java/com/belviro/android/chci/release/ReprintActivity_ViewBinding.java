/*
 * Binds the reprint screen's views to fields of ReprintActivity and sends clicks on the back icon,
 * the complete text and the link-delete icon to its one onViewClicked handler. The constructor
 * looks up each view by id under a root view and casts it to the field's type. It keeps each
 * clickable view in a field of its own so that unbind can later detach the listener. Binding needs
 * the activity's layout to exist already, and unbind undoes everything once; a second call throws.
 */
package com.belviro.android.chci.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ReprintActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as already cleared.
   */
  private ReprintActivity target;

  private View ivBackView;

  private View tvCompleteView;

  private View ivLinkDeleteView;

  public ReprintActivity_ViewBinding(ReprintActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReprintActivity_ViewBinding(final ReprintActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes ButterKnife throw, using this description of the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLinkDesc = Utils.findRequiredViewAsType(source, R.id.tv_link_desc, "field 'mTvLinkDesc'", TextView.class);
    target.mEtLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'mEtLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_link_delete, "field 'mIvLinkDelete' and method 'onViewClicked'");
    target.mIvLinkDelete = Utils.castView(view, R.id.iv_link_delete, "field 'mIvLinkDelete'", ImageView.class);
    ivLinkDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the check above.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvComplete = null;
    target.mTvLinkDesc = null;
    target.mEtLink = null;
    target.mIvLinkDelete = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivLinkDeleteView.setOnClickListener(null);
    ivLinkDeleteView = null;
  }
}
