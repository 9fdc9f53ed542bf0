/*
 * Binds the views of a circle details screen to the matching fields of a CircleDetailsActivity. It
 * also routes clicks on six views to the activity's single onViewClicked(View) handler through
 * ButterKnife's debouncing listener. The constructor does every lookup and attachment at once, so
 * the layout must already be set on the activity when it runs. Views that only carry a click
 * handler are kept in this object's own fields so that unbind can later remove their listeners.
 * unbind clears both the activity's fields and those listeners, and may be called only once.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.circle.widgets.CommentListView;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; unbind sets it to null, which is also how a
   * second unbind call is detected.
   */
  private CircleDetailsActivity target;

  /**
   * Each of these keeps a clicked view so unbind can detach its listener; the two views bound only
   * for clicks, tv_go_circle and ll_details, are reachable from nowhere else.
   */
  private View viewIvBack;
  private View viewIvRight;
  private View viewIvPicDetails;
  private View viewTvCircleName;
  private View viewTvGoCircle;
  private View viewLlDetails;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's content
   * can be found.
   */
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailsActivity_ViewBinding(final CircleDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout lacking any of these
    // ids fails here rather than later with a null field; the string only names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener is an anonymous class that captures target, so every clickable view holds a
    // reference to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    view = Utils.findRequiredView(source, R.id.iv_pic_details, "field 'ivPicDetails' and method 'onViewClicked'");
    target.ivPicDetails = Utils.castView(view, R.id.iv_pic_details, "field 'ivPicDetails'", ImageView.class);
    viewIvPicDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName' and method 'onViewClicked'");
    target.tvCircleName = Utils.castView(view, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    viewTvCircleName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCircle = Utils.findRequiredViewAsType(source, R.id.cl_circle, "field 'clCircle'", ConstraintLayout.class);
    target.recyclerviewDetails = Utils.findRequiredViewAsType(source, R.id.recyclerview_details, "field 'recyclerviewDetails'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.ctListview = Utils.findRequiredViewAsType(source, R.id.ct_listview, "field 'ctListview'", CommentListView.class);
    target.clDetails = Utils.findRequiredViewAsType(source, R.id.cl_details, "field 'clDetails'", ConstraintLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Only the click is wired here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_go_circle, "method 'onViewClicked'");
    viewTvGoCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_details, "method 'onViewClicked'");
    viewLlDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleDetailsActivity target = this.target;
    // A second call finds target already null and throws, rather than touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.topLine = null;
    target.ivPicDetails = null;
    target.tvCircleName = null;
    target.clCircle = null;
    target.recyclerviewDetails = null;
    target.tvCommentNum = null;
    target.ctListview = null;
    target.clDetails = null;
    target.llEmpty = null;

    // Removing the listeners drops the views' references to the captured activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvPicDetails.setOnClickListener(null);
    viewIvPicDetails = null;
    viewTvCircleName.setOnClickListener(null);
    viewTvCircleName = null;
    viewTvGoCircle.setOnClickListener(null);
    viewTvGoCircle = null;
    viewLlDetails.setOnClickListener(null);
    viewLlDetails = null;
  }
}
