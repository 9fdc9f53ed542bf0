/*
 * Looks up the operation screen's views inside a source view, stores them in the activity's
 * fields, and sends clicks on the back, cancel and top-edit views to the activity's onViewClicked.
 * The constructor does all of the binding at once. unbind reverses it by nulling the activity's
 * fields and detaching the three click listeners. unbind can run only once, because it clears the
 * stored target first. The three View fields keep the clickable views so their listeners can still
 * be removed after the activity's own fields are nulled.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class OperationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OperationActivity target;

  private View backOperationView;
  private View cancelOperationView;
  private View topEditOperationView;

  /**
   * Binds against the activity's whole window decor view, so every id looked up below must be
   * somewhere in the activity's content layout.
   */
  public OperationActivity_ViewBinding(OperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperationActivity_ViewBinding(final OperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the message string names the
    // field and method for that error. Each clickable view is then cast and stored in the
    // activity's field.
    view = Utils.findRequiredView(source, R.id.back_operation, "field 'backOperation' and method 'onViewClicked'");
    target.backOperation = Utils.castView(view, R.id.back_operation, "field 'backOperation'", ImageView.class);
    backOperationView = view;
    // The debouncing listener drops a click that arrives soon after another, so a rapid double tap
    // reaches onViewClicked once. All three clickable views share this one handler, which must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_operation, "field 'cancelOperation' and method 'onViewClicked'");
    target.cancelOperation = Utils.castView(view, R.id.cancel_operation, "field 'cancelOperation'", TextView.class);
    cancelOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handler are found and type-checked in a single call.
    target.titleOperation = Utils.findRequiredViewAsType(source, R.id.title_operation, "field 'titleOperation'", TextView.class);
    target.completeOperation = Utils.findRequiredViewAsType(source, R.id.complete_operation, "field 'completeOperation'", TextView.class);
    target.topRecyclerviewOperation = Utils.findRequiredViewAsType(source, R.id.top_recyclerview_operation, "field 'topRecyclerviewOperation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_edit_operation, "field 'topEditOperation' and method 'onViewClicked'");
    target.topEditOperation = Utils.castView(view, R.id.top_edit_operation, "field 'topEditOperation'", TextView.class);
    topEditOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appTopOperation = Utils.findRequiredViewAsType(source, R.id.app_top_operation, "field 'appTopOperation'", LinearLayout.class);
    target.editTopRecyclerviewOperation = Utils.findRequiredViewAsType(source, R.id.edit_top_recyclerview_operation, "field 'editTopRecyclerviewOperation'", RecyclerView.class);
    target.editTopOperation = Utils.findRequiredViewAsType(source, R.id.edit_top_operation, "field 'editTopOperation'", LinearLayout.class);
    target.contentRecyclerviewOperation = Utils.findRequiredViewAsType(source, R.id.content_recyclerview_operation, "field 'contentRecyclerviewOperation'", RecyclerView.class);
    target.ivMoreOperation = Utils.findRequiredViewAsType(source, R.id.iv_more_operation, "field 'ivMoreOperation'", ImageView.class);
  }

  @Override
  public void unbind() {
    OperationActivity target = this.target;
    // Clearing target before the nulling steps makes a repeated unbind fail at once instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backOperation = null;
    target.cancelOperation = null;
    target.titleOperation = null;
    target.completeOperation = null;
    target.topRecyclerviewOperation = null;
    target.topEditOperation = null;
    target.appTopOperation = null;
    target.editTopRecyclerviewOperation = null;
    target.editTopOperation = null;
    target.contentRecyclerviewOperation = null;
    target.ivMoreOperation = null;

    // Listeners are removed through the saved View references, because the activity's fields were
    // already nulled above.
    backOperationView.setOnClickListener(null);
    backOperationView = null;
    cancelOperationView.setOnClickListener(null);
    cancelOperationView = null;
    topEditOperationView.setOnClickListener(null);
    topEditOperationView = null;
  }
}
