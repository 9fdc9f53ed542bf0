/*
 * Binds FriendDetailActivityNew's views into its fields from a root view, by default the window's
 * decor view, and sends clicks from thirteen views to the single onClick(View) method. Six of
 * those clickable views are also stored in target fields; the other seven are kept only in this
 * class's private View fields, so their listeners can be removed later. Two dimension resources
 * are read as pixel sizes at bind time. unbind clears the bound view fields and all thirteen
 * listeners, and it may be called only once.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class FriendDetailActivityNew_ViewBinding implements Unbinder {
  private FriendDetailActivityNew target;

  /**
   * Each clickable view is held here so unbind can remove its listener; seven of them have no
   * matching field on the target.
   */
  private View recommendToFriendView;

  private View circleView;

  private View gotoWebsiteView;

  private View gotoStoreView;

  private View setTopView;

  private View muteView;

  private View leftView;

  private View clearMsgView;

  private View moreDetailView;

  private View setFriendRemarkView;

  private View groupBelongToView;

  private View conFriendView;

  private View setChatBgView;

  public FriendDetailActivityNew_ViewBinding(FriendDetailActivityNew target) {
    // Views are looked up in the window's decor view, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivityNew_ViewBinding(final FriendDetailActivityNew target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails at bind time, naming the quoted field, when its id is absent,
    // so a layout change shows up at once rather than as a later null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name_id_key = Utils.findRequiredViewAsType(source, R.id.tv_name_id_key, "field 'tv_name_id_key'", TextView.class);
    target.name_id = Utils.findRequiredViewAsType(source, R.id.name_id, "field 'name_id'", TextView.class);
    target.tv_nick_name_key = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_key, "field 'tv_nick_name_key'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_set_friend_remark_value = Utils.findRequiredViewAsType(source, R.id.tv_set_friend_remark_value, "field 'tv_set_friend_remark_value'", TextView.class);
    target.tv_mark_name = Utils.findRequiredViewAsType(source, R.id.tv_mark_name, "field 'tv_mark_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    // Cast to EditText, so the view under this id must be an EditText or a subclass of it, or
    // binding fails.
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", EditText.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.friend_pic = Utils.findRequiredViewAsType(source, R.id.friend_pic, "field 'friend_pic'", ImageView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.tv_recommend_to_friend, "field 'tv_recommend_to_friend' and method 'onClick'");
    target.tv_recommend_to_friend = Utils.castView(view, R.id.tv_recommend_to_friend, "field 'tv_recommend_to_friend'", TextView.class);
    recommendToFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen handlers call the same method with the clicked view, so onClick has only
        // that view to tell them apart by.
        target.onClick(p0);
      }
    });
    // mRvCircle and mRlWebsiteStore are bound as plain fields with no click handler.
    target.mRvCircle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'mRvCircle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_circle, "field 'mRlCircle' and method 'onClick'");
    target.mRlCircle = Utils.castView(view, R.id.rl_circle, "field 'mRlCircle'", RelativeLayout.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlWebsiteStore = Utils.findRequiredViewAsType(source, R.id.rl_website_store, "field 'mRlWebsiteStore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_website, "field 'mTvGotoWebsite' and method 'onClick'");
    target.mTvGotoWebsite = Utils.castView(view, R.id.tv_goto_website, "field 'mTvGotoWebsite'", TextView.class);
    gotoWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_store, "field 'mTvGotoStore' and method 'onClick'");
    target.mTvGotoStore = Utils.castView(view, R.id.tv_goto_store, "field 'mTvGotoStore'", TextView.class);
    gotoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_top, "field 'mIvSetTop' and method 'onClick'");
    target.mIvSetTop = Utils.castView(view, R.id.iv_set_top, "field 'mIvSetTop'", ImageView.class);
    setTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'mTvMute' and method 'onClick'");
    target.mTvMute = Utils.castView(view, R.id.tv_mute, "field 'mTvMute'", TextView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for their clicks and are never assigned to a target
    // field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_msg, "method 'onClick'");
    clearMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_detail, "method 'onClick'");
    moreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_friend_remark, "method 'onClick'");
    setFriendRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_belong_to, "method 'onClick'");
    groupBelongToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_con_friend, "method 'onClick'");
    conFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_chat_bg, "method 'onClick'");
    setChatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Resources come from the source view's context, which for the one-argument constructor is the
    // activity's window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts each dimension to whole pixels for the current density; for
    // example, 10dp at density 2.0 gives 20.
    target.dimen55 = res.getDimensionPixelSize(R.dimen.dimen55);
    target.dimen15 = res.getDimensionPixelSize(R.dimen.dimen15);
  }

  @Override
  public void unbind() {
    FriendDetailActivityNew target = this.target;
    // Throws on a second call, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; dimen55 and dimen15 keep their values.
    target.mTvTitle = null;
    target.tv_name_id_key = null;
    target.name_id = null;
    target.tv_nick_name_key = null;
    target.tv_nick_name = null;
    target.tv_set_friend_remark_value = null;
    target.tv_mark_name = null;
    target.iv_sex = null;
    target.tv_department = null;
    target.tv_remark = null;
    target.friend_pic = null;
    target.tv_group = null;
    target.tv_recommend_to_friend = null;
    target.mRvCircle = null;
    target.mRlCircle = null;
    target.mRlWebsiteStore = null;
    target.mTvGotoWebsite = null;
    target.mTvGotoStore = null;
    target.mIvSetTop = null;
    target.mTvMute = null;

    // Detaching each listener stops the retained views from calling back into the unbound
    // activity.
    recommendToFriendView.setOnClickListener(null);
    recommendToFriendView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    gotoWebsiteView.setOnClickListener(null);
    gotoWebsiteView = null;
    gotoStoreView.setOnClickListener(null);
    gotoStoreView = null;
    setTopView.setOnClickListener(null);
    setTopView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    clearMsgView.setOnClickListener(null);
    clearMsgView = null;
    moreDetailView.setOnClickListener(null);
    moreDetailView = null;
    setFriendRemarkView.setOnClickListener(null);
    setFriendRemarkView = null;
    groupBelongToView.setOnClickListener(null);
    groupBelongToView = null;
    conFriendView.setOnClickListener(null);
    conFriendView = null;
    setChatBgView.setOnClickListener(null);
    setChatBgView = null;
  }
}
