/*
 * Binds MyCircleActivity's annotated view fields to views found under a root view and sends clicks
 * on the back image and the fab to onViewClicked. unbind undoes this by nulling the fields and
 * detaching both listeners.
 */
package com.belviro.android.circle.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belviro.android.hmt.view.BadgeCount;

public class MyCircleActivity_ViewBinding implements Unbinder {
  private MyCircleActivity target;

  private View viewCircleFab;

  private View viewMyBackImage;

  public MyCircleActivity_ViewBinding(MyCircleActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MyCircleActivity_ViewBinding(final MyCircleActivity target, View source) {
    this.target = target;

    View view;
    target.myCircleRecy = Utils.findRequiredViewAsType(source, R.id.my_circle_recy, "field 'myCircleRecy'", RecyclerView.class);
    target.messgeCount = Utils.findRequiredViewAsType(source, R.id.messge_count, "field 'messgeCount'", BadgeCount.class);
    target.myFl = Utils.findRequiredViewAsType(source, R.id.my_fl, "field 'myFl'", FrameLayout.class);
    // Fails with the given description if the id is absent; castView then checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.my_back_image, "field 'myBackImage' and method 'onViewClicked'");
    target.myBackImage = Utils.castView(view, R.id.my_back_image, "field 'myBackImage'", ImageView.class);
    // Kept so that unbind can detach this listener.
    viewMyBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.myCircleSmart = Utils.findRequiredViewAsType(source, R.id.my_circle_smart, "field 'myCircleSmart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circle_fab, "field 'circleFab' and method 'onViewClicked'");
    target.circleFab = Utils.castView(view, R.id.circle_fab, "field 'circleFab'", ImageView.class);
    viewCircleFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyCircleActivity target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCircleRecy = null;
    target.messgeCount = null;
    target.myFl = null;
    target.myBackImage = null;
    target.myCircleSmart = null;
    target.circleFab = null;

    viewMyBackImage.setOnClickListener(null);
    viewMyBackImage = null;
    viewCircleFab.setOnClickListener(null);
    viewCircleFab = null;
  }
}
