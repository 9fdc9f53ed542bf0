/*
 * Wires a SearchLogisticsActivity to its layout. The constructor looks up six views by ID, casts
 * each to its declared type and stores it in the activity's fields. It also routes clicks on the
 * cancel and delete controls to the activity's onViewClicked through a debouncing listener. unbind
 * reverses this by nulling the activity's fields and detaching both listeners, and it may be
 * called only once per binding.
 */
package com.belviro.android.logistics.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchLogisticsActivity_ViewBinding implements Unbinder {
  private SearchLogisticsActivity target;

  private View viewCancelSearch;

  private View viewDeleteEdit;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SearchLogisticsActivity_ViewBinding(SearchLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing ID or a view of another type throws instead of leaving a
   * null field.
   */
  public SearchLogisticsActivity_ViewBinding(final SearchLogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoreUser = Utils.findRequiredViewAsType(source, R.id.tv_more_user, "field 'tvMoreUser'", TextView.class);
    target.etSearchLogistics = Utils.findRequiredViewAsType(source, R.id.et_search_logistics, "field 'etSearchLogistics'", EditText.class);
    target.hotFlow = Utils.findRequiredViewAsType(source, R.id.hot_flow, "field 'hotFlow'", TagFlowLayout.class);
    target.moreUserFlow = Utils.findRequiredViewAsType(source, R.id.more_user_flow, "field 'moreUserFlow'", TagFlowLayout.class);
    target.logisticsTop = Utils.findRequiredViewAsType(source, R.id.logistics_top, "field 'logisticsTop'", LinearLayout.class);
    target.recyLogistics = Utils.findRequiredViewAsType(source, R.id.recy_logistics, "field 'recyLogistics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle_search, "method 'onViewClicked'");
    // Kept only so unbind can remove this listener later; the cancel control has no field on the
    // activity.
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_edit, "method 'onViewClicked'");
    viewDeleteEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchLogisticsActivity target = this.target;
    // A second call finds target already null and throws, so each binding unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreUser = null;
    target.etSearchLogistics = null;
    target.hotFlow = null;
    target.moreUserFlow = null;
    target.logisticsTop = null;
    target.recyLogistics = null;

    // Clearing the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
    viewDeleteEdit.setOnClickListener(null);
    viewDeleteEdit = null;
  }
}
