/*
 * Connects VoiceSearchActivity's view fields and click handling to its inflated layout. The
 * constructor finds each view by id and assigns seven fields on the target. On five views it
 * installs a debouncing click listener that forwards to the one target.onViewClicked(View) method,
 * which must tell the views apart by the View it receives. It keeps references to those five views
 * so unbind() can detach their listeners; unbind() may run only once, and afterwards the target's
 * fields are null.
 */
package com.belviro.android.mallnew.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class VoiceSearchActivity_ViewBinding implements Unbinder {
  private VoiceSearchActivity target;

  private View tvLocationView;
  private View ivClearEtView;
  private View ivVoiceSearchView;
  private View tvVoiceSearchView;
  private View bottomClickView;

  public VoiceSearchActivity_ViewBinding(VoiceSearchActivity target) {
    // The search root is the window's decor view, so every id below must already be in the
    // activity's content hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceSearchActivity_ViewBinding(final VoiceSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an IllegalStateException that quotes this description when the id is
    // absent, so a layout missing any id fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.tv_title_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_title_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // The anonymous listener captures the final target and keeps the activity reachable until
    // unbind() removes it; the same forwarding is repeated for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mEtSearchStore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'mIvClearEt' and method 'onViewClicked'");
    target.mIvClearEt = Utils.castView(view, R.id.iv_clear_et, "field 'mIvClearEt'", ImageView.class);
    ivClearEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'mIvVoiceSearch' and method 'onViewClicked'");
    target.mIvVoiceSearch = Utils.castView(view, R.id.iv_voice_search, "field 'mIvVoiceSearch'", ImageView.class);
    ivVoiceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_search, "field 'mTvVoiceSearch' and method 'onViewClicked'");
    target.mTvVoiceSearch = Utils.castView(view, R.id.tv_voice_search, "field 'mTvVoiceSearch'", TextView.class);
    tvVoiceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSearchBottom = Utils.findRequiredViewAsType(source, R.id.rl_search_bottom, "field 'mRlSearchBottom'", RelativeLayout.class);
    // This view only gets a click listener and has no field on the target, so unbind() has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.rl_base_title, "method 'onViewClicked'");
    bottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceSearchActivity target = this.target;
    // A second call fails here because the first call nulled this.target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mEtSearchStore = null;
    target.mIvClearEt = null;
    target.mIvVoiceSearch = null;
    target.mRecyclerView = null;
    target.mTvVoiceSearch = null;
    target.mRlSearchBottom = null;

    // Removing each listener drops that view's link to the listener that holds the activity; the
    // view reference is then nulled as well.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivClearEtView.setOnClickListener(null);
    ivClearEtView = null;
    ivVoiceSearchView.setOnClickListener(null);
    ivVoiceSearchView = null;
    tvVoiceSearchView.setOnClickListener(null);
    tvVoiceSearchView = null;
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
  }
}
