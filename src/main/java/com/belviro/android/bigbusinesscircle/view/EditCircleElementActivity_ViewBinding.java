/*
 * Connects EditCircleElementActivity to its layout with ButterKnife. It finds each annotated view
 * by id and assigns it to the activity's field. It routes clicks on the back icon, the add row and
 * the save text to onViewClicked. It resolves the five bound strings from resources. unbind
 * reverses this by nulling the fields and detaching the three click listeners it kept.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.res.Resources;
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

public class EditCircleElementActivity_ViewBinding implements Unbinder {
  private EditCircleElementActivity target;

  /**
   * The three View fields keep the clickable views so that unbind can remove their listeners; the
   * add row has no field on the activity, so only this reference holds it.
   */
  private View view7f0908eb;

  private View view7f09175a;

  private View view7f0910c0;

  /**
   * Binds against the window's decor view, so the layout must already be set before this runs.
   */
  public EditCircleElementActivity_ViewBinding(EditCircleElementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCircleElementActivity_ViewBinding(final EditCircleElementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, which names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0908eb = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked is called, so its
    // own debounce check is a second layer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mClExisitKeys = Utils.findRequiredViewAsType(source, R.id.cl_exisits_markers, "field 'mClExisitKeys'", RelativeLayout.class);
    target.mRvExisitKeys = Utils.findRequiredViewAsType(source, R.id.rv_exisit_keys, "field 'mRvExisitKeys'", RecyclerView.class);
    target.mEtKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'mEtKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_keys, "field 'mTvSaveKeys' and method 'onViewClicked'");
    target.mTvSaveKeys = Utils.castView(view, R.id.tv_save_keys, "field 'mTvSaveKeys'", TextView.class);
    view7f09175a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_key_enter, "method 'onViewClicked'");
    view7f0910c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // The strings come from the source view's context resources, matching the activity's
    // @BindString fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.saveEdit = res.getString(R.string.busi_circle_create_save_edit);
    target.saveNot = res.getString(R.string.busi_circle_create_save_edit_not);
    target.save = res.getString(vn.soltarix.mediapicker.R.string.save);
    target.deleteTitle = res.getString(R.string.busi_circle_create_delete_str);
    target.delete = res.getString(R.string.busi_circle_create_delete);
  }

  @Override
  public void unbind() {
    EditCircleElementActivity target = this.target;
    // A second unbind call is an error: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mClExisitKeys = null;
    target.mRvExisitKeys = null;
    target.mEtKey = null;
    target.mTvSaveKeys = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    view7f0908eb.setOnClickListener(null);
    view7f0908eb = null;
    view7f09175a.setOnClickListener(null);
    view7f09175a = null;
    view7f0910c0.setOnClickListener(null);
    view7f0910c0 = null;
  }
}
