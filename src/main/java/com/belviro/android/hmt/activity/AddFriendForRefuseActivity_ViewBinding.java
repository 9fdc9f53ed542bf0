/*
 * Looks up each annotated view of AddFriendForRefuseActivity by id and assigns it to the matching
 * field, and unbind later clears those fields again. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails with an exception naming the field when the view is missing
 * or has the wrong type. The binding keeps the target activity until unbind, and a second unbind
 * is refused.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.hmt.view.UserDetailItemView;

public class AddFriendForRefuseActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks that bindings were already cleared.
   */
  private AddFriendForRefuseActivity target;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's window are found.
   */
  public AddFriendForRefuseActivity_ViewBinding(AddFriendForRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendForRefuseActivity_ViewBinding(AddFriendForRefuseActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error message if this view cannot be bound.
    target.topIvLeft = Utils.findRequiredViewAsType(source, R.id.top_iv_left, "field 'topIvLeft'", ImageView.class);
    target.lyBack = Utils.findRequiredViewAsType(source, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    target.datilDataTop = Utils.findRequiredViewAsType(source, R.id.datil_data_top, "field 'datilDataTop'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", UserDetailItemView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", UserDetailItemView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", UserDetailItemView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMotto = Utils.findRequiredViewAsType(source, R.id.tv_motto, "field 'tvMotto'", TextView.class);
    target.tvTagRefuse = Utils.findRequiredViewAsType(source, R.id.tv_tag_refuse, "field 'tvTagRefuse'", TextView.class);
    target.tvRefusereason = Utils.findRequiredViewAsType(source, R.id.tv_refusereason, "field 'tvRefusereason'", TextView.class);
    target.btAddFriend = Utils.findRequiredViewAsType(source, R.id.bt_add_friend, "field 'btAddFriend'", Button.class);
    target.rlAddFriend = Utils.findRequiredViewAsType(source, R.id.rl_add_friend, "field 'rlAddFriend'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.activityAddFriendForRefuse = Utils.findRequiredViewAsType(source, R.id.activity_add_friend_for_refuse, "field 'activityAddFriendForRefuse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendForRefuseActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call sees null and
    // fails.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.topIvLeft = null;
    target.lyBack = null;
    target.topTv = null;
    target.datilDataTop = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvUserId = null;
    target.tvUserName = null;
    target.tvSex = null;
    target.tvTitle = null;
    target.tvMotto = null;
    target.tvTagRefuse = null;
    target.tvRefusereason = null;
    target.btAddFriend = null;
    target.rlAddFriend = null;
    target.scrollView = null;
    target.activityAddFriendForRefuse = null;
  }
}
