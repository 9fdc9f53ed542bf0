/*
 * Connects CustomerActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id, casts it to the field's type, and wires the back icon to
 * onViewClicked through a debouncing listener; unbind clears all of these again.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  private View ivBackCloudView;

  /**
   * Searches from the activity window's decor view, so it must run after setContentView.
   */
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_cloud, "field 'ivBackCloud' and method 'onViewClicked'");
    target.ivBackCloud = Utils.castView(view, R.id.iv_back_cloud, "field 'ivBackCloud'", ImageView.class);
    ivBackCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvCustomer = Utils.findRequiredViewAsType(source, R.id.rv_customer, "field 'rvCustomer'", RecyclerView.class);
    target.tvTitleCloud = Utils.findRequiredViewAsType(source, R.id.tv_title_cloud, "field 'tvTitleCloud'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCloud = null;
    target.rvCustomer = null;
    target.tvTitleCloud = null;

    ivBackCloudView.setOnClickListener(null);
    ivBackCloudView = null;
  }
}
