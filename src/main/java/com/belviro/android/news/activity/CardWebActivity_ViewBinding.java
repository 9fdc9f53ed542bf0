/*
 * Binds CardWebActivity's title and web container and sends debounced taps on its back button to
 * the no-argument onViewClicked(); unbind() clears everything once and throws if called again.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class CardWebActivity_ViewBinding implements Unbinder {
  private CardWebActivity target;

  private View backCardWebView;

  public CardWebActivity_ViewBinding(CardWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardWebActivity_ViewBinding(final CardWebActivity target, View source) {
    this.target = target;

    View view;
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    target.webCardRoot = Utils.findRequiredViewAsType(source, R.id.web_card_root, "field 'webCardRoot'", FrameLayout.class);
    // The back button has no field in the activity, so this reference is the only one unbind() can
    // use to remove its listener.
    view = Utils.findRequiredView(source, R.id.back_card_web, "method 'onViewClicked'");
    backCardWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTitle = null;
    target.webCardRoot = null;

    backCardWebView.setOnClickListener(null);
    backCardWebView = null;
  }
}
