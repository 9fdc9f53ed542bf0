/*
 * Links ShopFrontPageActivity's view fields to views in its layout and later releases them. A
 * constructor looks up each view by id under a root view, checks it against the field's type and
 * stores it on the target activity. unbind then sets all of those same fields back to null. The
 * constructors must run after the activity's layout is set, and unbind may run only once per
 * binding.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.news.view.MyCenteBottomView;

public class ShopFrontPageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private ShopFrontPageActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * window.
   */
  public ShopFrontPageActivity_ViewBinding(ShopFrontPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopFrontPageActivity_ViewBinding(ShopFrontPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not of the given class. A layout change that drops or retypes any of these views therefore
    // fails here at binding time, not later at use.
    target.fgIvBg = Utils.findRequiredViewAsType(source, R.id.fg_iv_bg, "field 'fgIvBg'", ImageView.class);
    target.fgCvSearch = Utils.findRequiredViewAsType(source, R.id.fg_cl_search, "field 'fgCvSearch'", ConstraintLayout.class);
    target.fgIvBack = Utils.findRequiredViewAsType(source, R.id.fg_iv_back, "field 'fgIvBack'", ImageView.class);
    target.fgIvSkin = Utils.findRequiredViewAsType(source, R.id.fg_iv_skin, "field 'fgIvSkin'", ImageView.class);
    target.fgIvShare = Utils.findRequiredViewAsType(source, R.id.fg_iv_share, "field 'fgIvShare'", ImageView.class);
    target.fgAppBar = Utils.findRequiredViewAsType(source, R.id.fg_app_bar, "field 'fgAppBar'", AppBarLayout.class);
    target.fgIvShopPic = Utils.findRequiredViewAsType(source, R.id.fg_iv_shop_pic, "field 'fgIvShopPic'", ImageView.class);
    target.fgIlCollections = Utils.findRequiredViewAsType(source, R.id.fg_ll_collections, "field 'fgIlCollections'", LinearLayout.class);
    target.fgTvCollections = Utils.findRequiredViewAsType(source, R.id.fg_tv_collections, "field 'fgTvCollections'", TextView.class);
    target.fgTvCollection = Utils.findRequiredViewAsType(source, R.id.fg_tv_collection, "field 'fgTvCollection'", TextView.class);
    target.fgTvShopName = Utils.findRequiredViewAsType(source, R.id.fg_tv_shop_name, "field 'fgTvShopName'", TextView.class);
    target.fgTvShopTime = Utils.findRequiredViewAsType(source, R.id.fg_tv_shop_time, "field 'fgTvShopTime'", TextView.class);
    target.fgTab = Utils.findRequiredViewAsType(source, R.id.fg_tab, "field 'fgTab'", SlidingTabLayout.class);
    target.fgRecyclerView = Utils.findRequiredViewAsType(source, R.id.fg_recy, "field 'fgRecyclerView'", RecyclerView.class);
    target.fgViewPager = Utils.findRequiredViewAsType(source, R.id.fg_viewpager, "field 'fgViewPager'", ViewPager.class);
    // These five fields share the MyCenteBottomView type, and each is bound to its own id.
    target.fgHome = Utils.findRequiredViewAsType(source, R.id.fg_home, "field 'fgHome'", MyCenteBottomView.class);
    target.fgNavigation = Utils.findRequiredViewAsType(source, R.id.fg_navigation, "field 'fgNavigation'", MyCenteBottomView.class);
    target.fgCustomerService = Utils.findRequiredViewAsType(source, R.id.fg_customer_service, "field 'fgCustomerService'", MyCenteBottomView.class);
    target.fgPhone = Utils.findRequiredViewAsType(source, R.id.fg_phone, "field 'fgPhone'", MyCenteBottomView.class);
    target.fgDesktop = Utils.findRequiredViewAsType(source, R.id.fg_desktop, "field 'fgDesktop'", MyCenteBottomView.class);
    target.fgInfo = Utils.findRequiredViewAsType(source, R.id.fg_cl_info, "field 'fgInfo'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopFrontPageActivity target = this.target;
    // Clearing target before the fields means a repeat call finds null and throws, rather than
    // touching an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity's views be freed even if this binding object
    // outlives the activity.
    target.fgIvBg = null;
    target.fgCvSearch = null;
    target.fgIvBack = null;
    target.fgIvSkin = null;
    target.fgIvShare = null;
    target.fgAppBar = null;
    target.fgIvShopPic = null;
    target.fgIlCollections = null;
    target.fgTvCollections = null;
    target.fgTvCollection = null;
    target.fgTvShopName = null;
    target.fgTvShopTime = null;
    target.fgTab = null;
    target.fgRecyclerView = null;
    target.fgViewPager = null;
    target.fgHome = null;
    target.fgNavigation = null;
    target.fgCustomerService = null;
    target.fgPhone = null;
    target.fgDesktop = null;
    target.fgInfo = null;
  }
}
