/*
 * Binds RenameActivity's seven view fields by id under a root view, and sends clicks from iv_back,
 * iv_setting and delete to onViewClicked(View). Lookups happen once in the constructor and throw
 * when a view is missing or has the wrong type. unbind() clears the fields, detaches the three
 * listeners and throws if run a second time.
 */
package com.belviro.android.sensor.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.com.belviro.R;

public class RenameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private RenameActivity target;

  /**
   * The three click sources are stored so unbind() can remove their listeners; delete has no field
   * on the activity.
   */
  private View viewIvBack;

  private View viewIvSetting;

  private View viewDelete;

  public RenameActivity_ViewBinding(RenameActivity target) {
    // Resolves views from the decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public RenameActivity_ViewBinding(final RenameActivity target, View source) {
    this.target = target;

    View view;
    target.textTopTitle = Utils.findRequiredViewAsType(source, R.id.text_top_title, "field 'textTopTitle'", TextView.class);
    // iv_back and iv_setting are each found once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    // Confirm clicks go through the debouncing listener, which drops a fast double tap that would
    // otherwise send the rename request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rename = Utils.findRequiredViewAsType(source, R.id.rename, "field 'rename'", EditText.class);
    target.inputHint = Utils.findRequiredViewAsType(source, R.id.input_hint, "field 'inputHint'", TextView.class);
    target.namesHint = Utils.findRequiredViewAsType(source, R.id.names_hint, "field 'namesHint'", TextView.class);
    target.namesList = Utils.findRequiredViewAsType(source, R.id.names_list, "field 'namesList'", GridView.class);
    // delete is bound only for clicks, so a layout missing it still fails here with a message
    // naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RenameActivity target = this.target;
    // Throws when the bindings have already been cleared by an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTopTitle = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.rename = null;
    target.inputHint = null;
    target.namesHint = null;
    target.namesList = null;

    // Detaching the listeners removes their captured reference to the activity before the view
    // fields are dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
