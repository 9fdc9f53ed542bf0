/*
 * Connects MallMainActivity to its views. The constructor looks up each bound id under the source
 * view and stores the result in the activity's field. It gives nine views a debounced click
 * listener, each forwarding to the activity's onViewClicked, and keeps each of these views in a
 * viewClick field. unbind then clears every field and removes those listeners; it may run only
 * once per binding.
 */
package com.belviro.android.mallnew.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.android.widget.AutoPollRecyclerView;
import com.belviro.android.widget.BounceNestedScrollView;
import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;

import me.haowen.soulplanet.view.SoulPlanetsView;

/**
 * ButterKnife binding of MallMainActivity, as butterknife-compiler writes it from the activity's
 * @BindView fields and its @OnClick method (the build runs no annotation processor). The
 * close icon written as 2131298606 in the activity is iv_close (public_mall.xml keeps that value).
 */
public class MallMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null afterwards marks the binding as
   * spent.
   */
  private MallMainActivity target;
  /**
   * The viewClick fields keep only the views that got a listener, so unbind can detach them. Their
   * numbers do not follow the order of binding.
   */
  private View viewClick0;
  private View viewClick1;
  private View viewClick2;
  private View viewClick3;
  private View viewClick4;
  private View viewClick5;
  private View viewClick6;
  private View viewClick7;
  private View viewClick8;

  public MallMainActivity_ViewBinding(MallMainActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MallMainActivity_ViewBinding(final MallMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view has another type, so each
    // bound view must exist in the layout. The quoted text names the field in that error.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MyMapView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // mLine is bound as a plain View, since no method specific to a subclass is needed on it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_title_search, "field 'mIvSearch'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Views that are both a field and a click target are looked up once, cast with castView, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewClick3 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine click targets share onViewClicked, which must tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'mTvTitleLocation' and method 'onViewClicked'");
    target.mTvTitleLocation = Utils.castView(view, R.id.tv_title_location, "field 'mTvTitleLocation'", TextView.class);
    viewClick6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    viewClick4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvFunctions = Utils.findRequiredViewAsType(source, R.id.rv_functions, "field 'mRvFunctions'", RecyclerView.class);
    target.mRlOpenCircle = Utils.findRequiredViewAsType(source, R.id.rl_open_circle, "field 'mRlOpenCircle'", RelativeLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollview, "field 'mNestedScrollView'", BounceNestedScrollView.class);
    target.mRvBrands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'mRvBrands'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_planet, "field 'mRlClosePlanet' and method 'onViewClicked'");
    target.mRlClosePlanet = Utils.castView(view, R.id.rl_close_planet, "field 'mRlClosePlanet'", RelativeLayout.class);
    viewClick7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvScrollTitle = Utils.findRequiredViewAsType(source, R.id.tv_scroll_title, "field 'mTvScrollTitle'", TextView.class);
    target.mRvTracks = Utils.findRequiredViewAsType(source, R.id.rv_tracks, "field 'mRvTracks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_manage_net, "field 'mIvManageNet' and method 'onViewClicked'");
    target.mIvManageNet = Utils.castView(view, R.id.iv_manage_net, "field 'mIvManageNet'", ImageView.class);
    viewClick2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search_store, "field 'mTvSearch'", TextView.class);
    target.soulPlanet = Utils.findRequiredViewAsType(source, R.id.soulPlanetView, "field 'soulPlanet'", SoulPlanetsView.class);
    // rl_back, tv_navi, tv_brand_more and tv_voice_search are click targets only; the activity
    // holds no field for them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewClick0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navi, "method 'onViewClicked'");
    viewClick1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand_more, "method 'onViewClicked'");
    viewClick5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_search, "method 'onViewClicked'");
    viewClick8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MallMainActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard holds even if a later step throws.
    this.target = null;

    // The activity's fields are set back to null, so nothing in it refers to the old views.
    target.mCoordinatorLayout = null;
    target.mMapView = null;
    target.mAppBarLayout = null;
    target.mLine = null;
    target.mIvSearch = null;
    target.mIvClose = null;
    target.mTvLocation = null;
    target.mTvTitleLocation = null;
    target.mRlSearch = null;
    target.mRvFunctions = null;
    target.mRlOpenCircle = null;
    target.mNestedScrollView = null;
    target.mRvBrands = null;
    target.mRlClosePlanet = null;
    target.mTvScrollTitle = null;
    target.mRvTracks = null;
    target.mIvManageNet = null;
    target.mTvSearch = null;
    target.soulPlanet = null;

    // Removing the listeners stops the views from calling into the activity after unbinding, and
    // each viewClick reference is then dropped.
    viewClick0.setOnClickListener(null);
    viewClick0 = null;
    viewClick1.setOnClickListener(null);
    viewClick1 = null;
    viewClick2.setOnClickListener(null);
    viewClick2 = null;
    viewClick3.setOnClickListener(null);
    viewClick3 = null;
    viewClick4.setOnClickListener(null);
    viewClick4 = null;
    viewClick5.setOnClickListener(null);
    viewClick5 = null;
    viewClick6.setOnClickListener(null);
    viewClick6 = null;
    viewClick7.setOnClickListener(null);
    viewClick7 = null;
    viewClick8.setOnClickListener(null);
    viewClick8 = null;
  }
}
