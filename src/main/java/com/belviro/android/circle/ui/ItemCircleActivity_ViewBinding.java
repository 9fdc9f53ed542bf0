package com.belviro.android.circle.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

/**
 * Binds the views of ItemCircleActivity (the list, and the back view by its numeric id
 * 2131299879) as its @BindView / @OnClick say; written by hand, in the form ButterKnife generates.
 */
public class ItemCircleActivity_ViewBinding implements Unbinder {
  private ItemCircleActivity target;
  private View viewBack;

  public ItemCircleActivity_ViewBinding(ItemCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ItemCircleActivity_ViewBinding(final ItemCircleActivity target, View source) {
    this.target = target;
    target.noticeRecy = Utils.findRequiredViewAsType(source, R.id.notice_recy, "field 'noticeRecy'", RecyclerView.class);
    View view = Utils.findRequiredView(source, 2131299879, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ItemCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.noticeRecy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
