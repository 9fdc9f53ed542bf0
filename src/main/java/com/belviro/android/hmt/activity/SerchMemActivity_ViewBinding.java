/*
 * Connects SerchMemActivity's annotated fields and its click handler to the views of its layout,
 * and later releases them. The constructor looks each id up in the source view, which is the
 * window's decor view when only the activity is given. It casts each view to the field's type and
 * routes clicks on ly_back and bt_search_cancel to target.onClick. unbind reverses all of this and
 * may run only once.
 */
package com.belviro.android.hmt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class SerchMemActivity_ViewBinding implements Unbinder {
  private SerchMemActivity target;

  private View lyBackView;
  private View btSearchView;

  public SerchMemActivity_ViewBinding(SerchMemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SerchMemActivity_ViewBinding(final SerchMemActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // them; the one lookup then serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onClick'");
    target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", LinearLayout.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    lyBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_group_mem_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_search_cancel, "field 'btSearch' and method 'onClick'");
    target.btSearch = Utils.castView(view, R.id.bt_search_cancel, "field 'btSearch'", TextView.class);
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'tvTop'", TextView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.imgTopRight = Utils.findRequiredViewAsType(source, R.id.top_iv_right, "field 'imgTopRight'", ImageView.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SerchMemActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBack = null;
    target.tvBack = null;
    target.etSearch = null;
    target.btSearch = null;
    target.tvTop = null;
    target.lvSearch = null;
    target.imgTopRight = null;
    target.ll_none = null;

    // The anonymous listeners capture the activity as target, so they are removed to stop the
    // views from keeping it reachable.
    lyBackView.setOnClickListener(null);
    lyBackView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
