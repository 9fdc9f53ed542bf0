/*
 * Connects GreenbaseReleaseActivity to its layout. The constructor looks up each required view by
 * id, fills the six view fields and routes clicks on four views to onViewClicked; unbind reverses
 * all of this. When only the activity is given, views are looked up under its window's decor view.
 */
package com.belviro.android.agricultural;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.view.MyEditText;

import jp.wasabeef.richeditor.RichEditor;

public class GreenbaseReleaseActivity_ViewBinding implements Unbinder {
  private GreenbaseReleaseActivity target;

  /**
   * References to the four click targets are kept so that unbind can detach their listeners.
   */
  private View viewImgBack;

  private View viewLinealayoutAddress;

  private View viewAgRelease;

  private View viewRlRichEditorText;

  public GreenbaseReleaseActivity_ViewBinding(GreenbaseReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GreenbaseReleaseActivity_ViewBinding(final GreenbaseReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup carries a description of the field it fills, which the library puts into the
    // exception when the id is missing or the view has another type.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.agReleaseTitle = Utils.findRequiredViewAsType(source, R.id.ag_release_title, "field 'agReleaseTitle'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.releaTitle = Utils.findRequiredViewAsType(source, R.id.relea_title, "field 'releaTitle'", MyEditText.class);
    target.releaAbstract = Utils.findRequiredViewAsType(source, R.id.relea_abstract, "field 'releaAbstract'", MyEditText.class);
    target.releaRichEditorText = Utils.findRequiredViewAsType(source, R.id.relea_RichEditor_text, "field 'releaRichEditorText'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // DebouncingOnClickListener drops clicks until the main thread has handled the reset queued by
    // the previous click on any such listener; this is separate from the release button's own 500
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linealayout_address, "method 'onViewClicked'");
    viewLinealayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ag_release, "method 'onViewClicked'");
    viewAgRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_RichEditor_text, "method 'onViewClicked'");
    viewRlRichEditorText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GreenbaseReleaseActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.agReleaseTitle = null;
    target.addressText = null;
    target.releaTitle = null;
    target.releaAbstract = null;
    target.releaRichEditorText = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLinealayoutAddress.setOnClickListener(null);
    viewLinealayoutAddress = null;
    viewAgRelease.setOnClickListener(null);
    viewAgRelease = null;
    viewRlRichEditorText.setOnClickListener(null);
    viewRlRichEditorText = null;
  }
}
