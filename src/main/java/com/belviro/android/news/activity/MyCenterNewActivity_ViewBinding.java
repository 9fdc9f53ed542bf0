/*
 * Connects the view fields of MyCenterNewActivity to its layout through ButterKnife and clears
 * them in unbind. The constructor performs one typed lookup per field, 21 in all, and attaches no
 * listeners. As a result, unbind only has to null the same 21 fields, and no stored views or
 * listener cleanup are needed.
 */
package com.belviro.android.news.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.news.view.MyCenteBottomView;

public class MyCenterNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private MyCenterNewActivity target;

  public MyCenterNewActivity_ViewBinding(MyCenterNewActivity target) {
    // Uses the decor view of the activity's window as the root, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenterNewActivity_ViewBinding(MyCenterNewActivity target, View source) {
    this.target = target;

    // Every lookup below requires the id to exist and the view found to be an instance of the
    // given class; otherwise findRequiredViewAsType throws with the quoted field description.
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    // Three separate ids resolve to the same custom MyCenteBottomView type, and each is kept in
    // its own field.
    target.bottomButterfly = Utils.findRequiredViewAsType(source, R.id.bottom_butterfly, "field 'bottomButterfly'", MyCenteBottomView.class);
    target.bottomCloud = Utils.findRequiredViewAsType(source, R.id.bottom_cloud, "field 'bottomCloud'", MyCenteBottomView.class);
    target.bottomRespect = Utils.findRequiredViewAsType(source, R.id.bottom_respect, "field 'bottomRespect'", MyCenteBottomView.class);
    target.ivPersonPic = Utils.findRequiredViewAsType(source, R.id.iv_person_pic, "field 'ivPersonPic'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.ivHongli = Utils.findRequiredViewAsType(source, R.id.iv_hongli, "field 'ivHongli'", ImageView.class);
    target.tvAccountSay = Utils.findRequiredViewAsType(source, R.id.tv_account_say, "field 'tvAccountSay'", TextView.class);
    target.ivSelfQcCode = Utils.findRequiredViewAsType(source, R.id.iv_self_qc_code, "field 'ivSelfQcCode'", ImageView.class);
    // These are bound in pairs: a TextView and then a RelativeLayout for the today ids, followed
    // by the same pattern for the all ids.
    target.tvSelfTodayPoint = Utils.findRequiredViewAsType(source, R.id.tv_self_today_point, "field 'tvSelfTodayPoint'", TextView.class);
    target.rvSelfToday = Utils.findRequiredViewAsType(source, R.id.rv_self_today, "field 'rvSelfToday'", RelativeLayout.class);
    target.tvSelfAllPoint = Utils.findRequiredViewAsType(source, R.id.tv_self_all_point, "field 'tvSelfAllPoint'", TextView.class);
    target.rvSelfAll = Utils.findRequiredViewAsType(source, R.id.rv_self_all, "field 'rvSelfAll'", RelativeLayout.class);
    // The RecyclerView is only located here; this binding sets neither its adapter nor its layout
    // manager.
    target.recyclerViewMycenter = Utils.findRequiredViewAsType(source, R.id.recyclerView_mycenter, "field 'recyclerViewMycenter'", RecyclerView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", ImageView.class);
    // The ll_sing_in and cl_sing_in ids are bound as LinearLayout and ConstraintLayout
    // respectively, so changing either view's type in the layout requires changing the class here
    // too.
    target.llSingIn = Utils.findRequiredViewAsType(source, R.id.ll_sing_in, "field 'llSingIn'", LinearLayout.class);
    target.clSingIn = Utils.findRequiredViewAsType(source, R.id.cl_sing_in, "field 'clSingIn'", ConstraintLayout.class);
    // The two buttons are bound as fields only, and no click listener is attached to them here.
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenterNewActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, releasing each view reference this
    // binding gave the activity.
    target.ivMessageDot = null;
    target.rlMore = null;
    target.bottomButterfly = null;
    target.bottomCloud = null;
    target.bottomRespect = null;
    target.ivPersonPic = null;
    target.tvPersonName = null;
    target.ivHongli = null;
    target.tvAccountSay = null;
    target.ivSelfQcCode = null;
    target.tvSelfTodayPoint = null;
    target.rvSelfToday = null;
    target.tvSelfAllPoint = null;
    target.rvSelfAll = null;
    target.recyclerViewMycenter = null;
    target.ivGuide = null;
    target.ivExample = null;
    target.llSingIn = null;
    target.clSingIn = null;
    target.btnGo = null;
    target.btnCancel = null;
  }
}
