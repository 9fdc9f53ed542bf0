/*
 * Connects SearchMapLocationActivity's annotated fields to its views and routes clicks on the back
 * area to its onClick. The constructor looks up each id in the source view and casts it to the
 * field's type, failing if a view is missing or of another type. The one-argument form uses the
 * window's decor view, so the content layout must be set before it runs. unbind nulls the fields
 * and removes the click listener, and it may be called only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SearchMapLocationActivity_ViewBinding implements Unbinder {
  private SearchMapLocationActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View backMallsView;

  public SearchMapLocationActivity_ViewBinding(SearchMapLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMapLocationActivity_ViewBinding(final SearchMapLocationActivity target,
      View source) {
    this.target = target;

    target.addressPic = Utils.findRequiredViewAsType(source, R.id.address_pic, "field 'addressPic'", ImageView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back_malls, "field 'backMalls' and method 'onClick'");
    target.backMalls = Utils.castView(view, R.id.back_malls, "field 'backMalls'", RelativeLayout.class);
    backMallsView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, then
    // forwards the rest to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adressName = Utils.findRequiredViewAsType(source, R.id.adress_name, "field 'adressName'", TextView.class);
    target.adressFinish = Utils.findRequiredViewAsType(source, R.id.adress_finish, "field 'adressFinish'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivSearchGlass = Utils.findRequiredViewAsType(source, R.id.iv_search_glass, "field 'ivSearchGlass'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.ivNoSearch = Utils.findRequiredViewAsType(source, R.id.iv_no_search, "field 'ivNoSearch'", ImageView.class);
    target.rlSearchNothing = Utils.findRequiredViewAsType(source, R.id.rl_search_nothing, "field 'rlSearchNothing'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchMapLocationActivity target = this.target;
    // A second call throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressPic = null;
    target.addressText = null;
    target.backMalls = null;
    target.adressName = null;
    target.adressFinish = null;
    target.rlTop = null;
    target.ivSearchGlass = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.ivNoSearch = null;
    target.rlSearchNothing = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backMallsView.setOnClickListener(null);
    backMallsView = null;
  }
}
