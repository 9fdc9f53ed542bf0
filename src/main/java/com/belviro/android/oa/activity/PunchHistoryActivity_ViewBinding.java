/*
 * Connects the view fields of PunchHistoryActivity to the views of its layout and releases them
 * again. The constructor looks up each of the fourteen ids in the source view and stores the view,
 * cast to its declared type, in the matching activity field. unbind sets all of them back to null
 * and may run only once.
 */
package com.belviro.android.oa.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.oa.view.MonthDateView;

public class PunchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private PunchHistoryActivity target;

  public PunchHistoryActivity_ViewBinding(PunchHistoryActivity target) {
    // Without a given source, the views are searched in the activity window's decor view, which
    // holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a view of another type throws, with the field name
   * in the message.
   */
  public PunchHistoryActivity_ViewBinding(PunchHistoryActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.monthDateView = Utils.findRequiredViewAsType(source, R.id.monthDateView, "field 'monthDateView'", MonthDateView.class);
    target.tvComeTime = Utils.findRequiredViewAsType(source, R.id.tv_come_time, "field 'tvComeTime'", TextView.class);
    target.tvAwayTime = Utils.findRequiredViewAsType(source, R.id.tv_away_time, "field 'tvAwayTime'", TextView.class);
    target.tvCome = Utils.findRequiredViewAsType(source, R.id.tv_come, "field 'tvCome'", TextView.class);
    target.tvComeCard = Utils.findRequiredViewAsType(source, R.id.tv_come_card, "field 'tvComeCard'", TextView.class);
    target.rlCalendarCome = Utils.findRequiredViewAsType(source, R.id.rl_calendar_come, "field 'rlCalendarCome'", RelativeLayout.class);
    target.tvAway = Utils.findRequiredViewAsType(source, R.id.tv_away, "field 'tvAway'", TextView.class);
    target.tvAwayCard = Utils.findRequiredViewAsType(source, R.id.tv_away_card, "field 'tvAwayCard'", TextView.class);
    target.upRemedyCard = Utils.findRequiredViewAsType(source, R.id.up_remedyCard, "field 'upRemedyCard'", TextView.class);
    target.downRemedyCard = Utils.findRequiredViewAsType(source, R.id.down_remedyCard, "field 'downRemedyCard'", TextView.class);
    target.rlCalendarAway = Utils.findRequiredViewAsType(source, R.id.rl_calendar_away, "field 'rlCalendarAway'", RelativeLayout.class);
    target.lvCalendarShow = Utils.findRequiredViewAsType(source, R.id.lv_calendar_show, "field 'lvCalendarShow'", ListView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.sc_calendar, "field 'myScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PunchHistoryActivity target = this.target;
    // A second unbind call throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder keeps no reference to the activity.
    this.target = null;

    target.myTitleBar = null;
    target.monthDateView = null;
    target.tvComeTime = null;
    target.tvAwayTime = null;
    target.tvCome = null;
    target.tvComeCard = null;
    target.rlCalendarCome = null;
    target.tvAway = null;
    target.tvAwayCard = null;
    target.upRemedyCard = null;
    target.downRemedyCard = null;
    target.rlCalendarAway = null;
    target.lvCalendarShow = null;
    target.myScrollView = null;
  }
}
