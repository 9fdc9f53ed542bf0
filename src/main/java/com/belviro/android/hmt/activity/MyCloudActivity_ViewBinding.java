/*
 * Finds seven views of MyCloudActivity by id, among them a tab layout, a progress bar and a frame
 * layout, assigns them to its fields, and sets them back to null on unbind.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class MyCloudActivity_ViewBinding implements Unbinder {
  private MyCloudActivity target;

  public MyCloudActivity_ViewBinding(MyCloudActivity target) {
    // Without an explicit root, lookups start from the activity window's decor view, so the
    // content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyCloudActivity_ViewBinding(MyCloudActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another class.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tvTit'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.mTlBotton2 = Utils.findRequiredViewAsType(source, R.id.tl_botton2, "field 'mTlBotton2'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.webRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'webRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyCloudActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.imgBack = null;
    target.tvTit = null;
    target.imgShare = null;
    target.mTlBotton2 = null;
    target.mProgressBar = null;
    target.webRoot = null;
  }
}
