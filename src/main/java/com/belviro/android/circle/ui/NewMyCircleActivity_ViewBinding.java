/*
 * Copies the views that NewMyCircleActivity's @BindView fields need from a view tree into those
 * fields, and clears the fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as that tree. unbind can run only once, because it nulls target and a second
 * call then throws.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.hmt.view.BadgeCount;

public class NewMyCircleActivity_ViewBinding implements Unbinder {
  private NewMyCircleActivity target;

  public NewMyCircleActivity_ViewBinding(NewMyCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMyCircleActivity_ViewBinding(NewMyCircleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, and the
    // quoted field name identifies the field in that error.
    target.diaryIvBg = Utils.findRequiredViewAsType(source, R.id.diary_iv_bg, "field 'diaryIvBg'", ImageView.class);
    target.diaryIvPic = Utils.findRequiredViewAsType(source, R.id.diary_iv_pic, "field 'diaryIvPic'", ImageView.class);
    target.diartTvName = Utils.findRequiredViewAsType(source, R.id.diart_tv_name, "field 'diartTvName'", TextView.class);
    target.diaryIvBack = Utils.findRequiredViewAsType(source, R.id.diary_iv_back, "field 'diaryIvBack'", ImageView.class);
    target.diaryMessgeCount = Utils.findRequiredViewAsType(source, R.id.diary_messge_count, "field 'diaryMessgeCount'", BadgeCount.class);
    target.diaryAppBar = Utils.findRequiredViewAsType(source, R.id.diary_app_bar, "field 'diaryAppBar'", AppBarLayout.class);
    target.diaryFlNotice = Utils.findRequiredViewAsType(source, R.id.diary_fl_notice, "field 'diaryFlNotice'", FrameLayout.class);
    target.diaryTooBar = Utils.findRequiredViewAsType(source, R.id.diary_too_bar, "field 'diaryTooBar'", Toolbar.class);
    target.diaryTvTitle = Utils.findRequiredViewAsType(source, R.id.diary_tv_title, "field 'diaryTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.diaryIvFab = Utils.findRequiredViewAsType(source, R.id.diary_iv_fab, "field 'diaryIvFab'", ImageView.class);
    target.diaryTvBottom = Utils.findRequiredViewAsType(source, R.id.diary_tv_bottom, "field 'diaryTvBottom'", TextView.class);
    target.personalTvCard = Utils.findRequiredViewAsType(source, R.id.personal_tv_card, "field 'personalTvCard'", TextView.class);
    target.personalTvChat = Utils.findRequiredViewAsType(source, R.id.personal_tv_chat, "field 'personalTvChat'", TextView.class);
    // personalLine is declared as a plain View, so it needs no type cast.
    target.personalLine = Utils.findRequiredView(source, R.id.personal_line, "field 'personalLine'");
  }

  @Override
  public void unbind() {
    NewMyCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.diaryIvBg = null;
    target.diaryIvPic = null;
    target.diartTvName = null;
    target.diaryIvBack = null;
    target.diaryMessgeCount = null;
    target.diaryAppBar = null;
    target.diaryFlNotice = null;
    target.diaryTooBar = null;
    target.diaryTvTitle = null;
    target.mTabLayout = null;
    target.viewpager = null;
    target.diaryIvFab = null;
    target.diaryTvBottom = null;
    target.personalTvCard = null;
    target.personalTvChat = null;
    target.personalLine = null;
  }
}
