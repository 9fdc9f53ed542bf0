/*
 * Binds six views of ChciDetailActivity: top bar, back icon, share icon, a TabLayout, a progress
 * bar and a web container frame. Each is looked up by id, either in the activity's decor view or
 * in a given root. All six are set to null on unbind.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;

public class ChciDetailActivity_ViewBinding implements Unbinder {
  private ChciDetailActivity target;

  public ChciDetailActivity_ViewBinding(ChciDetailActivity target) {
    // Searches the window's decor view, so the lookups find the views only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public ChciDetailActivity_ViewBinding(ChciDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.mTlBotton2 = Utils.findRequiredViewAsType(source, R.id.tl_botton2, "field 'mTlBotton2'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebRoot = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'mWebRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChciDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity no longer holds them after unbinding.
    target.rlTop = null;
    target.imgBack = null;
    target.imgShare = null;
    target.mTlBotton2 = null;
    target.mProgressBar = null;
    target.mWebRoot = null;
  }
}
