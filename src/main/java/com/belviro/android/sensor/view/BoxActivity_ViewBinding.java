/*
 * Connects a BoxActivity to the views in its layout. The constructor looks up each required view
 * under a root view, stores it in the activity's fields and attaches debounced click listeners to
 * three of them, all routed to the activity's onViewClicked. unbind reverses this by clearing the
 * fields and detaching those listeners, and it may run only once per instance.
 */
package com.belviro.android.sensor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class BoxActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means unbinding already happened, so a second unbind
   * throws.
   */
  private BoxActivity target;

  /**
   * The three clickable views are held here, apart from the activity's fields, so unbind can still
   * detach their listeners after it has nulled those fields.
   */
  private View viewIvBack;

  private View viewIvSetting;

  private View viewRemoveDefence;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public BoxActivity_ViewBinding(BoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoxActivity_ViewBinding(final BoxActivity target, View source) {
    this.target = target;

    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    View view;
    // findRequiredView fails with the given description if no view exists under this id. The same
    // view object then becomes both the activity field and the click target.
    view = Utils.findRequiredView(source, 2131298539, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, 2131298539, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks. Each listener passes the clicked view
    // on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_defence, "field 'removeDefence' and method 'onViewClicked'");
    target.removeDefence = Utils.castView(view, R.id.remove_defence, "field 'removeDefence'", TextView.class);
    viewRemoveDefence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicateIcon = Utils.findRequiredViewAsType(source, R.id.indicate_icon, "field 'indicateIcon'", ImageView.class);
    target.sensorList = Utils.findRequiredViewAsType(source, R.id.sensorList, "field 'sensorList'", RecyclerView.class);
    target.rgDefenceMode = Utils.findRequiredViewAsType(source, R.id.rg_defence_mode, "field 'rgDefenceMode'", RadioGroup.class);
    target.outlineBg = Utils.findRequiredViewAsType(source, R.id.outline_bg, "field 'outlineBg'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.removeDefence = null;
    target.indicateIcon = null;
    target.sensorList = null;
    target.rgDefenceMode = null;
    target.outlineBg = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewRemoveDefence.setOnClickListener(null);
    viewRemoveDefence = null;
  }
}
