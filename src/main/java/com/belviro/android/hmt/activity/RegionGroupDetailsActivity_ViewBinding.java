/*
 * Wires RegionGroupDetailsActivity's views to its fields and sends clicks on five of them to its
 * single onViewClicked handler, then undoes all of it on unbind. The constructor finds each view
 * by id in the source tree, casts it to the field's type and stores it on the target. Clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's references are cleared. Binding needs the activity's layout to be set already, and
 * unbind may run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RegionGroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null value marks the bindings as cleared, which makes a second unbind
   * throw.
   */
  private RegionGroupDetailsActivity target;

  /**
   * Kept apart from target.ivBack so its listener can still be removed after the target's field is
   * nulled; the other view fields below serve the same role.
   */
  private View viewIvBack;

  private View viewRegionTvMember;

  private View viewRegionIvNoDisturb;

  private View viewRegionIvSetTop;

  private View viewRegionTvButton;

  public RegionGroupDetailsActivity_ViewBinding(RegionGroupDetailsActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content, or findRequiredView throws with the quoted field description.
    this(target, target.getWindow().getDecorView());
  }

  public RegionGroupDetailsActivity_ViewBinding(final RegionGroupDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap reaches onViewClicked once; all five clickable views share this handler, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound as a plain View, so no cast or type check is done.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    view = Utils.findRequiredView(source, R.id.region_tv_member, "field 'regionTvMember' and method 'onViewClicked'");
    target.regionTvMember = Utils.castView(view, R.id.region_tv_member, "field 'regionTvMember'", TextView.class);
    viewRegionTvMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionRecyclerView = Utils.findRequiredViewAsType(source, R.id.region_RecyclerView, "field 'regionRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.region_iv_no_disturb, "field 'regionIvNoDisturb' and method 'onViewClicked'");
    target.regionIvNoDisturb = Utils.castView(view, R.id.region_iv_no_disturb, "field 'regionIvNoDisturb'", ImageView.class);
    viewRegionIvNoDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionLine = Utils.findRequiredView(source, R.id.region_line, "field 'regionLine'");
    view = Utils.findRequiredView(source, R.id.region_iv_set_top, "field 'regionIvSetTop' and method 'onViewClicked'");
    target.regionIvSetTop = Utils.castView(view, R.id.region_iv_set_top, "field 'regionIvSetTop'", ImageView.class);
    viewRegionIvSetTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.region_tv_button, "field 'regionTvButton' and method 'onViewClicked'");
    target.regionTvButton = Utils.castView(view, R.id.region_tv_button, "field 'regionTvButton'", TextView.class);
    viewRegionTvButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regionLlContent = Utils.findRequiredViewAsType(source, R.id.region_ll_content, "field 'regionLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegionGroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above instead of
    // working on views already released.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.topLine = null;
    target.regionTvMember = null;
    target.regionRecyclerView = null;
    target.regionIvNoDisturb = null;
    target.regionLine = null;
    target.regionIvSetTop = null;
    target.regionTvButton = null;
    target.regionLlContent = null;

    // Listeners are removed through the cached views, not the target's fields, because those were
    // nulled just above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRegionTvMember.setOnClickListener(null);
    viewRegionTvMember = null;
    viewRegionIvNoDisturb.setOnClickListener(null);
    viewRegionIvNoDisturb = null;
    viewRegionIvSetTop.setOnClickListener(null);
    viewRegionIvSetTop = null;
    viewRegionTvButton.setOnClickListener(null);
    viewRegionTvButton = null;
  }
}
