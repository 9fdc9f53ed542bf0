/*
 * Binds CreateBusiCircleTreeActivity's annotated fields to the views of its layout and routes
 * clicks on six views to its onViewClicked. The constructor looks up each view by id, assigns the
 * view fields and attaches debouncing click listeners, keeping a reference to every clickable
 * view. unbind later clears the fields and detaches those listeners. The one-argument constructor
 * uses the window's decor view as the root, so the layout must be set before binding.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CreateBusiCircleTreeActivity_ViewBinding implements Unbinder {
  private CreateBusiCircleTreeActivity target;

  private View ivBackView;
  private View tvRightRoundView;
  private View ivProviderMemberView;
  private View tvProviderView;
  private View ivConsumerMemberView;
  private View tvConsumerView;

  /**
   * Searches the whole window, so the content view must already be inflated or the required
   * lookups fail.
   */
  public CreateBusiCircleTreeActivity_ViewBinding(CreateBusiCircleTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateBusiCircleTreeActivity_ViewBinding(final CreateBusiCircleTreeActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is looked up once, cast for the field
    // and kept in ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_round, "field 'mTvRightRound' and method 'onViewClicked'");
    target.mTvRightRound = Utils.castView(view, R.id.tv_right_round, "field 'mTvRightRound'", TextView.class);
    tvRightRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvProvider = Utils.findRequiredViewAsType(source, R.id.rv_provider, "field 'mRvProvider'", RecyclerView.class);
    target.mRvConsumer = Utils.findRequiredViewAsType(source, R.id.rv_consumer, "field 'mRvConsumer'", RecyclerView.class);
    // The provider and consumer header views get listeners but no fields; all of them call the
    // same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_provider_member, "method 'onViewClicked'");
    ivProviderMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_provider, "method 'onViewClicked'");
    tvProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_consumer_member, "method 'onViewClicked'");
    ivConsumerMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumer, "method 'onViewClicked'");
    tvConsumerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateBusiCircleTreeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mSubmit = null;
    target.mTvRightRound = null;
    target.mRvProvider = null;
    target.mRvConsumer = null;

    // Detaching the listeners drops their references to the activity through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightRoundView.setOnClickListener(null);
    tvRightRoundView = null;
    ivProviderMemberView.setOnClickListener(null);
    ivProviderMemberView = null;
    tvProviderView.setOnClickListener(null);
    tvProviderView = null;
    ivConsumerMemberView.setOnClickListener(null);
    ivConsumerMemberView = null;
    tvConsumerView.setOnClickListener(null);
    tvConsumerView = null;
  }
}
