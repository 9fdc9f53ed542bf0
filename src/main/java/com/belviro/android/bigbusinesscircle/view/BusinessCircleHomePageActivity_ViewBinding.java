/*
 * Looks up the activity's views by resource id and stores each in the matching field of the
 * activity, then sets those fields back to null on unbind. One constructor searches the window's
 * decor view and the other searches any given root view; both fill the same fifteen fields. Each
 * binding can be unbound only once, because unbind drops its own reference to the activity and
 * throws on a second call.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCircleHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private BusinessCircleHomePageActivity target;

  public BusinessCircleHomePageActivity_ViewBinding(BusinessCircleHomePageActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCircleHomePageActivity_ViewBinding(BusinessCircleHomePageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source hierarchy or the view found is not
    // of the given class; the quoted field name only labels that error.
    target.homeIvBg = Utils.findRequiredViewAsType(source, R.id.home_iv_bg, "field 'homeIvBg'", ImageView.class);
    target.homeIvPic = Utils.findRequiredViewAsType(source, R.id.home_iv_pic, "field 'homeIvPic'", ImageView.class);
    target.homeTvAdd = Utils.findRequiredViewAsType(source, R.id.home_tv_add, "field 'homeTvAdd'", TextView.class);
    target.homeTvAdds = Utils.findRequiredViewAsType(source, R.id.home_tv_adds, "field 'homeTvAdds'", TextView.class);
    target.homeTvName = Utils.findRequiredViewAsType(source, R.id.home_tv_name, "field 'homeTvName'", TextView.class);
    target.homeTvTitle = Utils.findRequiredViewAsType(source, R.id.home_tv_title, "field 'homeTvTitle'", TextView.class);
    target.homeTvNum = Utils.findRequiredViewAsType(source, R.id.home_tv_num, "field 'homeTvNum'", TextView.class);
    target.homeTvIntroduce = Utils.findRequiredViewAsType(source, R.id.home_tv_introduce, "field 'homeTvIntroduce'", TextView.class);
    target.homeIvBack = Utils.findRequiredViewAsType(source, R.id.home_iv_back, "field 'homeIvBack'", ImageView.class);
    target.homeIvMore = Utils.findRequiredViewAsType(source, R.id.home_iv_more, "field 'homeIvMore'", ImageView.class);
    target.homeTooBar = Utils.findRequiredViewAsType(source, R.id.home_too_bar, "field 'homeTooBar'", Toolbar.class);
    target.homeAppBar = Utils.findRequiredViewAsType(source, R.id.home_app_bar, "field 'homeAppBar'", AppBarLayout.class);
    target.homeRecycleview = Utils.findRequiredViewAsType(source, R.id.home_recycleview, "field 'homeRecycleview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivMerchantRelease = Utils.findRequiredViewAsType(source, R.id.iv_merchant_release, "field 'ivMerchantRelease'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing the views makes a second call hit
    // the exception below instead of touching the activity again.
    BusinessCircleHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be collected after teardown even if
    // this binding object is still held somewhere.
    target.homeIvBg = null;
    target.homeIvPic = null;
    target.homeTvAdd = null;
    target.homeTvAdds = null;
    target.homeTvName = null;
    target.homeTvTitle = null;
    target.homeTvNum = null;
    target.homeTvIntroduce = null;
    target.homeIvBack = null;
    target.homeIvMore = null;
    target.homeTooBar = null;
    target.homeAppBar = null;
    target.homeRecycleview = null;
    target.smartRefreshLayout = null;
    target.ivMerchantRelease = null;
  }
}
