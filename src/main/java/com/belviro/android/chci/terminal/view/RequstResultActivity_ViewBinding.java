/*
 * Connects RequstResultActivity to its inflated layout. The constructor looks up each view by id,
 * stores the display views in the activity's fields and gives every clickable view a debounced
 * listener that forwards to onViewClicked. It keeps its own references to the clickable views so
 * that unbind can detach their listeners and null every field it set, and a second unbind throws
 * IllegalStateException.
 */
package com.belviro.android.chci.terminal.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RequstResultActivity_ViewBinding implements Unbinder {
  private RequstResultActivity target;

  private View viewIvBack;

  private View viewIvBack1;

  private View viewIvLoadingBack;

  private View viewConfirm;

  private View viewContactClientService;

  private View viewConfirm1;

  private View viewIvLoading;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view has
   * been set.
   */
  public RequstResultActivity_ViewBinding(RequstResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequstResultActivity_ViewBinding(final RequstResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.indicatorCheckReulst = Utils.findRequiredViewAsType(source, R.id.indicator_check_reulst, "field 'indicatorCheckReulst'", ImageView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
    target.tvCheckFailedReason = Utils.findRequiredViewAsType(source, R.id.tv_check_failed_reason, "field 'tvCheckFailedReason'", TextView.class);
    target.activityRequstResult = Utils.findRequiredViewAsType(source, R.id.activity_requst_result, "field 'activityRequstResult'", LinearLayout.class);
    target.llCheckFailed = Utils.findRequiredViewAsType(source, R.id.ll_check_failed, "field 'llCheckFailed'", LinearLayout.class);
    // confirm is both a field and a click target, so it is looked up once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.rl_loaidng, "field 'ivLoading'", RelativeLayout.class);
    // The remaining views are click targets only and get no field in the activity. The reference
    // kept here is what unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onViewClicked'");
    viewIvBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_client_service, "method 'onViewClicked'");
    viewContactClientService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm1, "method 'onViewClicked'");
    viewConfirm1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loading, "method 'onViewClicked'");
    viewIvLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loading_back, "method 'onViewClicked'");
    viewIvLoadingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequstResultActivity target = this.target;
    // Clearing target first makes a repeated call fail at once instead of nulling fields and
    // listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.indicatorCheckReulst = null;
    target.tvCheckResult = null;
    target.tvResultDesc = null;
    target.tvCheckFailedReason = null;
    target.activityRequstResult = null;
    target.llCheckFailed = null;
    target.confirm = null;
    target.ivLoading = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvBack1.setOnClickListener(null);
    viewIvBack1 = null;
    viewContactClientService.setOnClickListener(null);
    viewContactClientService = null;
    viewConfirm1.setOnClickListener(null);
    viewConfirm1 = null;
    viewIvLoading.setOnClickListener(null);
    viewIvLoading = null;
    viewIvLoadingBack.setOnClickListener(null);
    viewIvLoadingBack = null;
  }
}
