/*
 * Butter Knife binding for NewRichEditAcitivity. The constructor finds each annotated view in the
 * source tree, assigns the activity's fields and attaches click listeners that forward to
 * onViewClicked. unbind reverses this by nulling the fields and detaching each listener it
 * attached. Views that are both a field and a click target are looked up once and then cast. The
 * back, link and textColor views only get listeners.
 */
package com.belviro.android.chci.release.text;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

import jp.wasabeef.richeditor.NewRichEditor;

public class NewRichEditAcitivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a non-null value means the bindings are still live.
   */
  private NewRichEditAcitivity target;

  /**
   * Click-target views are kept so that unbind can remove their listeners without looking them up
   * again.
   */
  private View viewSubmit;

  private View viewTypeface;

  private View viewTextSize;

  private View viewAlign;

  private View viewItemNumber;

  private View viewBack;

  private View viewLink;

  private View viewTextColor;

  /**
   * Binds against the activity's decor view, so the content layout must already be set or the
   * required lookups fail.
   */
  public NewRichEditAcitivity_ViewBinding(NewRichEditAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewRichEditAcitivity_ViewBinding(final NewRichEditAcitivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent. The quoted description names the field or
    // method in the error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.view_line1, "field 'line'");
    target.pop = Utils.findRequiredView(source, R.id.pop, "field 'pop'");
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run, across all such listeners. Otherwise it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The editor is bound as a field only, with no click listener.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", NewRichEditor.class);
    view = Utils.findRequiredView(source, R.id.typeface, "field 'mTypeface' and method 'onViewClicked'");
    target.mTypeface = Utils.castView(view, R.id.typeface, "field 'mTypeface'", ImageButton.class);
    viewTypeface = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSize, "field 'mTextSize' and method 'onViewClicked'");
    target.mTextSize = Utils.castView(view, R.id.textSize, "field 'mTextSize'", ImageButton.class);
    viewTextSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.align, "field 'mAlign' and method 'onViewClicked'");
    target.mAlign = Utils.castView(view, R.id.align, "field 'mAlign'", ImageButton.class);
    viewAlign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemNumber, "field 'mItemNumber' and method 'onViewClicked'");
    target.mItemNumber = Utils.castView(view, R.id.itemNumber, "field 'mItemNumber'", ImageButton.class);
    viewItemNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back, link and textColor have no fields in the activity, so their views are kept only here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "method 'onViewClicked'");
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textColor, "method 'onViewClicked'");
    viewTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewRichEditAcitivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that the check above catches any later call.
    this.target = null;

    target.mTvTitle = null;
    target.line = null;
    target.pop = null;
    target.mSubmit = null;
    target.mEditor = null;
    target.mTypeface = null;
    target.mTextSize = null;
    target.mAlign = null;
    target.mItemNumber = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewTypeface.setOnClickListener(null);
    viewTypeface = null;
    viewTextSize.setOnClickListener(null);
    viewTextSize = null;
    viewAlign.setOnClickListener(null);
    viewAlign = null;
    viewItemNumber.setOnClickListener(null);
    viewItemNumber = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
    viewTextColor.setOnClickListener(null);
    viewTextColor = null;
  }
}
