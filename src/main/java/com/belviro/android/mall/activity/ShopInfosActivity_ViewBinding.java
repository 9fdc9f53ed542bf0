/*
 * Binds ShopInfosActivity's annotated view fields to views in its layout and releases them again.
 * The one-argument constructor uses the window's decor view as the search root, so the layout must
 * already be set when it runs. The two-argument constructor looks up each id under the given
 * source and assigns it to the matching field, casting to the declared type through
 * Utils.findRequiredViewAsType or taking a plain View through Utils.findRequiredView. The quoted
 * string passed with each lookup names the field in the error raised when the id is not found.
 * unbind clears every field and the stored target, so it can run only once per binding.
 */
package com.belviro.android.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ShopInfosActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind also uses it as the already-cleared
   * flag.
   */
  private ShopInfosActivity target;

  public ShopInfosActivity_ViewBinding(ShopInfosActivity target) {
    // The decor view holds the whole window content, so every id set through setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public ShopInfosActivity_ViewBinding(ShopInfosActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing or has a different type, rather than
    // leaving a null field to fail later.
    target.infoIvBg = Utils.findRequiredViewAsType(source, R.id.info_iv_bg, "field 'infoIvBg'", ImageView.class);
    target.infoIvBack = Utils.findRequiredViewAsType(source, R.id.info_iv_back, "field 'infoIvBack'", ImageView.class);
    target.infoIvPic = Utils.findRequiredViewAsType(source, R.id.info_iv_pic, "field 'infoIvPic'", ImageView.class);
    target.infoTvCollections = Utils.findRequiredViewAsType(source, R.id.info_tv_collections, "field 'infoTvCollections'", TextView.class);
    target.infoTvCollection = Utils.findRequiredViewAsType(source, R.id.info_tv_collection, "field 'infoTvCollection'", TextView.class);
    target.infoTvName = Utils.findRequiredViewAsType(source, R.id.info_tv_name, "field 'infoTvName'", TextView.class);
    target.infoRb = Utils.findRequiredViewAsType(source, R.id.info_rb, "field 'infoRb'", AppCompatRatingBar.class);
    target.infoTvCloud = Utils.findRequiredViewAsType(source, R.id.info_tv_cloud, "field 'infoTvCloud'", TextView.class);
    target.infoTvPhone = Utils.findRequiredViewAsType(source, R.id.info_tv_phone, "field 'infoTvPhone'", TextView.class);
    target.infoTvMajorValue = Utils.findRequiredViewAsType(source, R.id.info_tv_major_value, "field 'infoTvMajorValue'", TextView.class);
    target.infoTvRegionValue = Utils.findRequiredViewAsType(source, R.id.info_tv_region_value, "field 'infoTvRegionValue'", TextView.class);
    target.infoTvTimeValue = Utils.findRequiredViewAsType(source, R.id.info_tv_time_value, "field 'infoTvTimeValue'", TextView.class);
    target.infoTvLicense = Utils.findRequiredViewAsType(source, R.id.info_tv_license, "field 'infoTvLicense'", TextView.class);
    target.infoSv = Utils.findRequiredViewAsType(source, R.id.info_sv, "field 'infoSv'", ScrollView.class);
    target.infoLlCollection = Utils.findRequiredViewAsType(source, R.id.info_ll_collection, "field 'infoLlCollection'", LinearLayout.class);
    target.infoTvReputation = Utils.findRequiredViewAsType(source, R.id.info_tv_reputation, "field 'infoTvReputation'", TextView.class);
    // The divider fields are plain View, so no cast is needed here.
    target.infoCloudLine = Utils.findRequiredView(source, R.id.info_cloud_line, "field 'infoCloudLine'");
    target.infoTvMajor = Utils.findRequiredViewAsType(source, R.id.info_tv_major, "field 'infoTvMajor'", TextView.class);
    target.infoMajorLine = Utils.findRequiredView(source, R.id.info_major_line, "field 'infoMajorLine'");
    target.infoTvRegion = Utils.findRequiredViewAsType(source, R.id.info_tv_region, "field 'infoTvRegion'", TextView.class);
    target.infoRegionLine = Utils.findRequiredView(source, R.id.info_region_line, "field 'infoRegionLine'");
    target.infoTvTime = Utils.findRequiredViewAsType(source, R.id.info_tv_time, "field 'infoTvTime'", TextView.class);
    target.tvBackstage = Utils.findRequiredViewAsType(source, R.id.tv_backstage, "field 'tvBackstage'", TextView.class);
    target.tvBigData = Utils.findRequiredViewAsType(source, R.id.tv_big_data, "field 'tvBigData'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopInfosActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the activity even though the nulling
    // below follows.
    this.target = null;

    // Nulling each field removes the activity's references to its views; handlers that touch these
    // fields after this point would see null.
    target.infoIvBg = null;
    target.infoIvBack = null;
    target.infoIvPic = null;
    target.infoTvCollections = null;
    target.infoTvCollection = null;
    target.infoTvName = null;
    target.infoRb = null;
    target.infoTvCloud = null;
    target.infoTvPhone = null;
    target.infoTvMajorValue = null;
    target.infoTvRegionValue = null;
    target.infoTvTimeValue = null;
    target.infoTvLicense = null;
    target.infoSv = null;
    target.infoLlCollection = null;
    target.infoTvReputation = null;
    target.infoCloudLine = null;
    target.infoTvMajor = null;
    target.infoMajorLine = null;
    target.infoTvRegion = null;
    target.infoRegionLine = null;
    target.infoTvTime = null;
    target.tvBackstage = null;
    target.tvBigData = null;
  }
}
