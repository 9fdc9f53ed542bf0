/*
 * Implements ButterKnife's Unbinder for ChatVoiceSearchActivity: the constructor finds each
 * required view in the source view and casts it into the activity's field. The clickable views get
 * a DebouncingOnClickListener that forwards to onViewClicked, and they are also kept here so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class ChatVoiceSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind throws.
   */
  private ChatVoiceSearchActivity target;

  private View viewIvBack;
  private View viewIvCancel;
  private View viewIvVoiceSearch;
  private View viewIvClearEt;
  private View viewTvVoiceSearch;

  /**
   * Without a source view, lookups search the activity window's decor view.
   */
  public ChatVoiceSearchActivity_ViewBinding(ChatVoiceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatVoiceSearchActivity_ViewBinding(ChatVoiceSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and is used in the error raised when the id is
    // not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back_to_local, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_to_local, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing ignores clicks that follow too closely, on top of the isFastDoubleClick check
    // inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", TextView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mEtSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mEtSearchStore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'mIvVoiceSearch' and method 'onViewClicked'");
    target.mIvVoiceSearch = Utils.castView(view, R.id.iv_voice_search, "field 'mIvVoiceSearch'", ImageView.class);
    viewIvVoiceSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'mIvClearEt' and method 'onViewClicked'");
    target.mIvClearEt = Utils.castView(view, R.id.iv_clear_et, "field 'mIvClearEt'", ImageView.class);
    viewIvClearEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mRlSearchBottom = Utils.findRequiredViewAsType(source, R.id.rl_search_bottom, "field 'mRlSearchBottom'", RelativeLayout.class);
    // tv_voice_search has no field; only its listener is attached, so the view is held just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_voice_search, "method 'onViewClicked'");
    viewTvVoiceSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    Context context = source.getContext();
    // The colour is resolved once from the source view's context; as an int it needs no clearing
    // in unbind.
    target.highlightColor = ContextCompat.getColor(context, R.color.c4c93fd);
  }

  @Override
  public void unbind() {
    ChatVoiceSearchActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvCancel = null;
    target.mEtSearchStore = null;
    target.mIvVoiceSearch = null;
    target.mIvClearEt = null;
    target.mRlSearchBottom = null;

    // Listeners are removed so the views no longer call onViewClicked on the activity after
    // unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvVoiceSearch.setOnClickListener(null);
    viewIvVoiceSearch = null;
    viewIvClearEt.setOnClickListener(null);
    viewIvClearEt = null;
    viewTvVoiceSearch.setOnClickListener(null);
    viewTvVoiceSearch = null;
  }
}
