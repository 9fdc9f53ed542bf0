/*
 * Binds the share web screen's views to fields on its activity and sends clicks on the back and
 * publish controls to the activity's one onViewClicked handler. The constructor looks up each
 * required view under the source view and fails if a view is missing or has the wrong type. It
 * keeps the two clickable views so that unbind can detach their listeners later. unbind clears the
 * activity fields and the listeners, and it can run only once.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ShareWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private ShareWebviewActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is nulled
   * separately.
   */
  private View backView;
  private View publishNewsView;

  public ShareWebviewActivity_ViewBinding(ShareWebviewActivity target) {
    // Searches the window's decor view, so the layout must already be set on the window or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShareWebviewActivity_ViewBinding(final ShareWebviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Both listeners forward to the same onViewClicked, so the activity must tell the back and
    // publish views apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsTopTips = Utils.findRequiredViewAsType(source, R.id.news_top_tips, "field 'newsTopTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_news, "field 'publishNews' and method 'onViewClicked'");
    target.publishNews = Utils.castView(view, R.id.publish_news, "field 'publishNews'", ImageView.class);
    publishNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRuleShare = Utils.findRequiredViewAsType(source, R.id.ll_rule_share, "field 'llRuleShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareWebviewActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.newsTopTips = null;
    target.publishNews = null;
    target.llRuleShare = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it after unbind.
    backView.setOnClickListener(null);
    backView = null;
    publishNewsView.setOnClickListener(null);
    publishNewsView = null;
  }
}
