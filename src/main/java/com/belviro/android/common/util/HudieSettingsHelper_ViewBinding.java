/*
 * Connects the views of the inflated menu layout to the helper's eight item fields and wires each
 * view's click to the helper's single onClick. The constructor looks up each id in turn, casts the
 * view to NewMainDownItem and keeps it, so that unbind can later detach the listener. unbind
 * clears the helper's fields and every listener once; calling it a second time throws
 * IllegalStateException.
 */
package com.belviro.android.common.util;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belviro.android.common.view.NewMainDownItem;
import com.zhihu.matisse.R;

public class HudieSettingsHelper_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to tell whether the bindings are
   * still live.
   */
  private HudieSettingsHelper target;

  /**
   * Kept only so that unbind can remove the click listener from each view.
   */
  private View messageView;
  private View redPacketsView;
  private View emailView;
  private View scanView;
  private View addFriendView;
  private View addHudieView;
  private View aboutView;
  private View helpView;

  /**
   * source is the inflated root. A missing id, or a view of another type, fails right here, so the
   * layout must contain all eight items as NewMainDownItem.
   */
  public HudieSettingsHelper_ViewBinding(final HudieSettingsHelper target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The id used here must
    // also equal the case value in onClick, or the click matches no branch. This file's R is
    // com.zhihu.matisse.R, while the other items use com.example.com.belviro.R.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", NewMainDownItem.class);
    messageView = view;
    // Every item forwards to the same onClick, which branches on the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other seven items use the app's own R, the same class that HudieSettingsHelper's
    // annotations and switch cases mostly refer to.
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.redPackets, "field 'redPackets' and method 'onClick'");
    target.redPackets = Utils.castView(view, com.example.com.belviro.R.id.redPackets, "field 'redPackets'", NewMainDownItem.class);
    redPacketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.email, "field 'email' and method 'onClick'");
    target.email = Utils.castView(view, com.example.com.belviro.R.id.email, "field 'email'", NewMainDownItem.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.scan, "field 'scan' and method 'onClick'");
    target.scan = Utils.castView(view, com.example.com.belviro.R.id.scan, "field 'scan'", NewMainDownItem.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.add_friend, "field 'add_friend' and method 'onClick'");
    target.add_friend = Utils.castView(view, com.example.com.belviro.R.id.add_friend, "field 'add_friend'", NewMainDownItem.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.add_hudie, "field 'add_hudie' and method 'onClick'");
    target.add_hudie = Utils.castView(view, com.example.com.belviro.R.id.add_hudie, "field 'add_hudie'", NewMainDownItem.class);
    addHudieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, com.example.com.belviro.R.id.about, "field 'about'", NewMainDownItem.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.example.com.belviro.R.id.help, "field 'help' and method 'onClick'");
    target.help = Utils.castView(view, com.example.com.belviro.R.id.help, "field 'help'", NewMainDownItem.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is nulled, so its item fields can still
    // be cleared below. The null check makes a second unbind fail with a clear message instead of
    // a NullPointerException on the already-nulled views.
    HudieSettingsHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.redPackets = null;
    target.email = null;
    target.scan = null;
    target.add_friend = null;
    target.add_hudie = null;
    target.about = null;
    target.help = null;

    // Removing each listener drops the view's reference back to the helper, so the menu's views no
    // longer keep the helper reachable.
    messageView.setOnClickListener(null);
    messageView = null;
    redPacketsView.setOnClickListener(null);
    redPacketsView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    addHudieView.setOnClickListener(null);
    addHudieView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
