/*
 * Connects BigCircleMainFragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the fragment's fields. It routes eight clickable views to onViewClicked and
 * reads the colour and dimension resources. It keeps its own references to the clicked views so
 * that unbind can detach their listeners after nulling the fragment's view fields. unbind may run
 * only once per instance.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.hmt.view.BadgeCount;

public class BigCircleMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private BigCircleMainFragment target;

  /**
   * These view references let unbind clear click listeners, including on tv_release and
   * tv_release_top, which have no field in the fragment.
   */
  private View viewIvBackTop;

  private View viewIvBack;

  private View viewIvMine;

  private View viewIvMessage;

  private View viewIvMineBottom;

  private View viewIvMessageBottom;

  private View viewTvRelease;

  private View viewTvReleaseTop;

  public BigCircleMainFragment_ViewBinding(final BigCircleMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming this field in its message, if the id is absent from
    // the layout or the view has another type.
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", CoordinatorLayout.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    target.mIvBackTop = Utils.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    viewIvBackTop = view;
    // The debouncing listener ignores clicks until it re-enables after the previous one.
    // onViewClicked therefore sees only the clicks that pass both this filter and its own
    // isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'mIvMine' and method 'onViewClicked'");
    target.mIvMine = Utils.castView(view, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    viewIvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClicked'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Badges are looked up without listeners because they are not click targets.
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.messge_count, "field 'mMessageCount'", BadgeCount.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_bottom, "field 'mIvMineBottom' and method 'onViewClicked'");
    target.mIvMineBottom = Utils.castView(view, R.id.iv_mine_bottom, "field 'mIvMineBottom'", ImageView.class);
    viewIvMineBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_bottom, "field 'mIvMessageBottom' and method 'onViewClicked'");
    target.mIvMessageBottom = Utils.castView(view, R.id.iv_message_bottom, "field 'mIvMessageBottom'", ImageView.class);
    viewIvMessageBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessageCountBottom = Utils.findRequiredViewAsType(source, R.id.messge_count_bottom, "field 'mMessageCountBottom'", BadgeCount.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.circleFab2 = Utils.findRequiredViewAsType(source, R.id.circle_fab2, "field 'circleFab2'", ImageView.class);
    // The release views are bound for clicks only, so the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_top, "method 'onViewClicked'");
    viewTvReleaseTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colours, so the int fields hold ARGB values rather than resource
    // ids.
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.redColor = ContextCompat.getColor(context, R.color.C71E46);
    target.blackColor = ContextCompat.getColor(context, R.color.c222222);
    // getDimensionPixelSize gives whole pixels, the same unit as the verticalOffset that
    // onOffsetChanged compares against it.
    target.dimen50 = res.getDimensionPixelSize(R.dimen.dimen50);
  }

  @Override
  public void unbind() {
    BigCircleMainFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that any repeat call stops at the check above.
    this.target = null;

    // Only view fields are nulled; the colour and dimension ints keep their values.
    target.mClContainer = null;
    target.mIvBackTop = null;
    target.mIvBack = null;
    target.mIvMine = null;
    target.mIvMessage = null;
    target.mMessageCount = null;
    target.mIvMineBottom = null;
    target.mIvMessageBottom = null;
    target.mMessageCountBottom = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.circleFab2 = null;

    // Listeners are removed through the stored references, which stay usable after the fragment's
    // fields were nulled.
    viewIvBackTop.setOnClickListener(null);
    viewIvBackTop = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMine.setOnClickListener(null);
    viewIvMine = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewIvMineBottom.setOnClickListener(null);
    viewIvMineBottom = null;
    viewIvMessageBottom.setOnClickListener(null);
    viewIvMessageBottom = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
    viewTvReleaseTop.setOnClickListener(null);
    viewTvReleaseTop = null;
  }
}
